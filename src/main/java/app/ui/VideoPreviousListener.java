/*
 * Previous button for VideoViewActivity, which steps the shared position back and plays that URL
 * with %20 turned back into spaces; at index 0 the step to -1 is undone, so position never goes
 * below zero and nothing new is played.
 */
package app.ui;

import android.net.Uri;
import android.view.View;

import com.obdenex.socialmediadownloader.views.VideoViewActivity;

public class VideoPreviousListener implements View.OnClickListener {
    public final VideoViewActivity activity;

    public VideoPreviousListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

                activity.position--;
                if (activity.position >= 0) {
                    activity.videoView.setVideoURI(Uri.parse(activity.videoUrls.get(activity.position).replace("%20", " ")));
                    activity.videoView.start();
                } else {
                    activity.position = 0;
                }
    }
}
