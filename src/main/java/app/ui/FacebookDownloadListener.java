/*
 * Dismisses the FacebookActivity's fetcher on click and then downloads the captured URL at once,
 * with no ad step, using the activity as both context and DownloadListener; a null or empty URL
 * only shows a toast.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.download.VideoDownloader;

import com.obdenex.socialmediadownloader.views.FacebookActivity;

public class FacebookDownloadListener implements View.OnClickListener{
    public final FacebookActivity activity;
    public final String url;

    public FacebookDownloadListener(FacebookActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        activity.fetcher.dismiss();
        if (url == null || TextUtils.isEmpty(url)) {
            Toast.makeText(activity, "This is may be private URL", Toast.LENGTH_SHORT).show();
        } else {
            (new VideoDownloader(activity)).startDownload(activity, url);
        }
    }
}
