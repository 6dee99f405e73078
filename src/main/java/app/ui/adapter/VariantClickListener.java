/*
 * Handles a tap on a download variant. It closes the TwitterActivity's bottom sheet and starts a
 * VideoDownloader on the variant's URL. The first variant is also stored in activity.selectedItem,
 * and if a rewarded ad is loaded, the ad is shown instead and this method returns without starting
 * a download.
 */
package app.ui.adapter;

import android.view.View;

import app.download.MediaOption;
import app.download.VideoDownloader;

import com.obdenex.socialmediadownloader.views.TwitterActivity;

public class VariantClickListener implements View.OnClickListener {
    public final VariantAdapter adapter;
    public final int position;

    public VariantClickListener(VariantAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        MediaOption option = adapter.items.get(position);
        // adapter.listener must be a TwitterActivity, or this cast throws ClassCastException.
        TwitterActivity activity = (TwitterActivity) adapter.listener;
        activity.bottomSheet.dismiss();
        VideoDownloader downloader;
        if (position == 0) {
            // The first variant is downloaded after the rewarded ad when one is loaded.
            activity.selectedItem = option;
            if (activity.rewardedAd.isAdLoaded()) {
                activity.rewardedAd.show();
                // With an ad loaded, this method starts no download of its own.
                return;
            }
            downloader = new VideoDownloader(activity);
        } else {
            downloader = new VideoDownloader(activity);
        }
        // Both branches build the downloader the same way, so only the ad check above sets the
        // first variant apart.
        downloader.startDownload(activity, option.url);
    }
}
