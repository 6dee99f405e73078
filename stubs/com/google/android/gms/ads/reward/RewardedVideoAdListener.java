// Stand-in for the Google Mobile Ads SDK: rewarded video ad listener.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewardedVideoCompleted();

    void onRewarded(RewardItem rewardItem);

    void q0();

    void s0();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdClosed();

    void y0();

    void D();
}
