package app.ui;

import android.util.Log;

import app.download.VideoDownloader;

import com.obdenex.socialmediadownloader.views.FacebookActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;

/**
 * Logs rewarded-ad events. Only closing the ad starts work.
 */
public class FacebookRewardedAdListener implements RewardedVideoAdListener {

    public final FacebookActivity activity;

    public FacebookRewardedAdListener(FacebookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Rewarded video ad failed to load
        Log.e("FacebookActivity", "Rewarded video ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Rewarded video ad is loaded and ready to be displayed
        Log.d("FacebookActivity", "Rewarded video ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Rewarded video ad clicked
        Log.d("FacebookActivity", "Rewarded video ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Rewarded video ad impression
        Log.d("FacebookActivity", "Rewarded video ad impression logged!");
    }

    @Override
    public void onRewardedVideoCompleted() {
        // Rewarded video played to the end
        Log.d("FacebookActivity", "Rewarded video completed!");
    }

    /**
     * The download starts on close whether or not the video was watched to the end, using the url
     * saved before the ad was shown.
     */
    @Override
    public void onRewardedVideoClosed() {
        // The rewarded video ad was closed, so start the pending download
        (new VideoDownloader(activity)).startDownload(activity, activity.initialUrl);
        Log.d("FacebookActivity", "Rewarded video ad closed!");
    }
}
