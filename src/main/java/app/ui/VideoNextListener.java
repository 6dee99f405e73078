/*
 * Next button for VideoViewActivity, which moves the shared position forward and plays that URL
 * with %20 turned back into spaces; at the end the step is undone, so at index 1 of two URLs
 * position goes to 2 and back to 1, and an empty list leaves it at -1.
 */
package app.ui;

import android.net.Uri;
import android.view.View;

import com.obdenex.socialmediadownloader.views.VideoViewActivity;

public class VideoNextListener implements View.OnClickListener{
    public final VideoViewActivity activity;

    public VideoNextListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
                activity.position++;
                if (activity.position < activity.videoUrls.size()) {
                    activity.videoView.setVideoURI(Uri.parse(activity.videoUrls.get(activity.position).replace("%20", " ")));
                    activity.videoView.start();
                } else {
                    activity.position = activity.videoUrls.size() - 1;
                }
    }
}
