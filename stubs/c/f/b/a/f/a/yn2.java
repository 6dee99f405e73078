// Stand-in for the Google Mobile Ads SDK: the mobile-ads client (one per process).
package c.f.b.a.f.a;

import android.content.Context;

import c.f.b.a.a.p;

public class yn2 {
    private static yn2 instance;

    public final Object b_4 = new Object();
    public boolean d;
    public boolean e;
    public om2 c_4;
    public final p g = new p();
    public zn2 h;
    private th rewardedAd;

    public static synchronized yn2 d() {
        if (instance == null) {
            instance = new yn2();
        }
        return instance;
    }

    public void c(Context context) {
        if (c_4 == null) {
            c_4 = new om2();
        }
    }

    public synchronized th a(Context context) {
        if (rewardedAd == null) {
            rewardedAd = new th();
        }
        return rewardedAd;
    }

    public String b() {
        return "19.5.0";
    }
}
