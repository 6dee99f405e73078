// Stand-in for the Facebook Audience Network SDK: rewarded video ad. No ad is ever served; only a test sets adLoaded.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {
    public boolean adLoaded;

    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String placementId) {
    }

    public void setAdListener(RewardedVideoAdListener l) {
        this.listener = l;
    }

    /**
     * Does nothing here; the real SDK fetches an ad and calls onAdLoaded or onError.
     */
    public void loadAd() {
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
        if (config != null) {
            this.listener = config.listener;
        }
    }

    public RewardedVideoLoadAdConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoLoadAdConfigBuilder();
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public boolean show() {
        if (!adLoaded) {
            return false;
        }
        adLoaded = false;
        RewardedVideoAdListener l = listener;
        if (l != null) {
            // Called at once inside show here; the real SDK calls these after playback.
            l.onRewardedVideoCompleted();
            l.onRewardedVideoClosed();
        }
        return true;
    }

    public void destroy() {
        listener = null;
    }

    public static class RewardedVideoLoadAdConfig {
        private final RewardedVideoAdListener listener;

        private RewardedVideoLoadAdConfig(RewardedVideoAdListener listener) {
            this.listener = listener;
        }
    }

    public static class RewardedVideoLoadAdConfigBuilder {
        private RewardedVideoAdListener listener;

        private RewardedVideoLoadAdConfigBuilder() {
        }

        public RewardedVideoLoadAdConfigBuilder withAdListener(RewardedVideoAdListener l) {
            this.listener = l;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return new RewardedVideoLoadAdConfig(listener);
        }
    }
}
