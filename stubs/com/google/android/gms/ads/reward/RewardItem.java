// Stand-in for the Google Mobile Ads SDK: the reward handed to the listener (its type and amount are not read).
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
