// Stand-in for the Google Mobile Ads SDK: rewarded video ad listener under its machine name.
package c.f.b.a.a.c0;

import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public interface c_2 extends RewardedVideoAdListener {
}
