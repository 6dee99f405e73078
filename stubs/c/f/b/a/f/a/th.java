// Stand-in for the Google Mobile Ads SDK: the rewarded video ad. No ad is ever served; only a test sets loaded.
package c.f.b.a.f.a;

import android.os.RemoteException;

import c.f.b.a.d.b_2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class th implements RewardedVideoAd {
    public final Object c_4 = new Object();
    public final Ad a = new Ad();
    public String adUnitId;
    public RewardedVideoAdListener listener;

    public class Ad {
        public boolean loaded;

        public boolean isLoaded() throws RemoteException {
            return loaded;
        }

        public void show() throws RemoteException {
            if (!loaded) {
                return;
            }
            loaded = false;
            RewardedVideoAdListener l = listener;
            if (l != null) {
                // Only onRewarded and then onRewardedVideoAdClosed fire, at once; the SDK's opened
                // and started callbacks never fire here.
                l.onRewarded(new RewardItem() {
                });
                l.onRewardedVideoAdClosed();
            }
        }

        public void z3(b_2<?> w) throws RemoteException {
        }

        public void U1(b_2<?> w) throws RemoteException {
        }
    }

    @Override
    public void loadAd(String adUnitId, AdRequest request) {
        this.adUnitId = adUnitId;
    }

    @Override
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }
}
