// Stand-in for the Google Mobile Ads SDK: the rewarded video ad. No ad is ever served; only a test sets loaded.
package c.f.b.a.f.a;

import android.os.RemoteException;

import c.f.b.a.a.e_2;
import c.f.b.a.d.b_2;

import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class th implements c.f.b.a.a.c0.b_2 {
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
                l.z0(new qh("reward", 1));
                l.o0();
            }
        }

        public void z3(b_2<?> w) throws RemoteException {
        }

        public void U1(b_2<?> w) throws RemoteException {
        }
    }

    public void a(String adUnitId, e_2 request) {
        this.adUnitId = adUnitId;
    }

    public void b(RewardedVideoAdListener listener) {
        this.listener = listener;
    }
}
