// Stand-in for the Google Mobile Ads SDK: rewarded video ad listener (z0 = rewarded, o0 = ad closed).
package com.google.android.gms.ads.reward;

import c.f.b.a.f.a.qh;

public interface RewardedVideoAdListener {
    void onRewardedVideoCompleted();

    void z0(qh rewardItem);

    void q0();

    void s0();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void o0();

    void y0();

    void D();
}
