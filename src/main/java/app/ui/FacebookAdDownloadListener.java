/*
 * Handles a download button in FacebookActivity by first dismissing its fetcher and rejecting a
 * null or empty URL with a toast. A valid URL is stored in the activity's initialUrl. If a
 * rewarded ad is loaded the ad is shown and no download starts here; otherwise the download starts
 * at once.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.download.VideoDownloader;

import com.obdenex.socialmediadownloader.views.FacebookActivity;

public class FacebookAdDownloadListener implements View.OnClickListener{
    public final FacebookActivity activity;
    public final String url;

    public FacebookAdDownloadListener(FacebookActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        activity.fetcher.dismiss();
        if (url == null || TextUtils.isEmpty(url)) {
            Toast.makeText(activity, "This is may be private URL", Toast.LENGTH_SHORT).show();
        } else {
            // FacebookRewardedAdListener starts its download from initialUrl when the ad closes,
            // so this must be set before show().
            activity.initialUrl = url;
            if (activity.rewardedVideoAd.isAdLoaded()) {
                activity.rewardedVideoAd.show();
            } else {
                (new VideoDownloader(activity)).startDownload(activity, url);
            }

        }
    }
}
