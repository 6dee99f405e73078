/*
 * Tracks rewarded-video ad events by writing the static flag App.adsInitialized: it becomes true
 * on a reward, a load failure and video completion, and false on close and in y0 and q0, while s0
 * and D leave it as it is. The App passed to the constructor is not kept.
 */
package app.ads;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import com.obdenex.socialmediadownloader.App;

public class AdStateListener implements RewardedVideoAdListener {

    public AdStateListener(App instance) {
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // The flag is true after a reward and false after close, so its value depends on which of
        // these events fired last.
        App.adsInitialized=true;
    }

    @Override
    public void y0() {
        App.adsInitialized=false;
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        App.adsInitialized=true;
    }

    @Override
    public void s0() {
    }

    @Override
    public void D() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        App.adsInitialized=false;
    }

    @Override
    public void q0() {
        App.adsInitialized=false;
    }

    @Override
    public void onRewardedVideoCompleted() {
        App.adsInitialized=true;
    }

}
