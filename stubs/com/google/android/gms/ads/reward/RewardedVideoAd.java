// Stand-in for the Google Mobile Ads SDK: rewarded video ad type.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
}
