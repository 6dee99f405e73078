/*
 * When a video ends in VideoViewActivity, this advances position and plays the next URL with each
 * %20 turned back into a space; past the end, position is pinned to the last index, so with three
 * URLs, finishing index 2 tries 3 and resets to 2, and playback stops.
 */
package app.ui;

import android.media.MediaPlayer;
import android.net.Uri;

import com.obdenex.socialmediadownloader.views.VideoViewActivity;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener{
    public final VideoViewActivity activity;

    public VideoCompletionListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.position++;
        if (activity.position < activity.videoUrls.size()) {
            activity.videoView.setVideoURI(Uri.parse(activity.videoUrls.get(activity.position).replace("%20", " ")));
            activity.videoView.start();
        } else {
            activity.position = activity.videoUrls.size() - 1;
        }
    }
}
