// Stand-in for the Google Mobile Ads SDK: rewarded video ad under its machine name.
package c.f.b.a.a.c0;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public interface b_2 extends RewardedVideoAd {
}
