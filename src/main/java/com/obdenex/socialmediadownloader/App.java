/*
 * Application class that sets up the mobile ads client once, while holding its lock, and then
 * starts Audience Network. It preloads a rewarded video ad and a 90dp Facebook banner into static
 * fields. Activities read bannerAd and rewardedAd later, so these fields are null until this
 * onCreate has run. The banner is one view shared across screens, so each screen that shows it
 * must first detach it from its previous parent.
 */
package com.obdenex.socialmediadownloader;

import android.os.RemoteException;

import app.ads.AdStateListener;

import androidx.multidex.MultiDexApplication;

import c.f.b.a.a.p;
import c.f.b.a.f.a.a0;
import c.f.b.a.f.a.db;
import c.f.b.a.f.a.f_2;
import c.f.b.a.f.a.ll2;
import c.f.b.a.f.a.om2;
import c.f.b.a.f.a.ua;
import c.f.b.a.f.a.yn2;
import c.f.b.a.f.a.zn2;

import com.android.volley.RequestQueue;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import support.util.AppUtils;

public class App extends MultiDexApplication {
    public static boolean adsInitialized;
    public static RequestQueue requestQueue;
    public static AdView bannerAd;
    public static RewardedVideoAd rewardedAd;

    @Override
    public void onCreate() {
        super.onCreate();


        final String adMobId = getResources().getString(R.string.GOOGLE_ADMOB_APP_ID);
        yn2 client = yn2.d();
        // The check and the setup both run inside the client's lock, so two callers cannot run
        // this block at the same time.
        synchronized (client.b_4) {
            if (!client.d && !client.e) {
                client.d = true;
                try {
                    if (ua.b_4 == null) {
                        ua.b_4 = new ua();
                    }
                    ua.b_4.b(this, adMobId);
                    client.c(this);
                    client.c_4.R0(new db());
                    client.c_4.initialize();
                    om2 om2 = client.c_4;
                    Runnable adLoadListener = () -> client.a(this);
                    om2.n7(adMobId, new c.f.b.a.d.b_2<>(adLoadListener));
                    if (client.g.a != -1 || client.g.b != -1) {
                        p requestConfiguration = client.g;
                        try {
                            client.c_4.x1(new f_2(requestConfiguration));
                        } catch (RemoteException e) {
                            AppUtils.logError(
                                    "Unable to set request configuration parcel.", e);
                        }
                    }
                    a0.a(this);
                    if (!ll2.j.f.a(a0.y2).booleanValue() && !client.b().endsWith("0")) {
                        AppUtils.logError(
                                "Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.", null);
                        client.h = new zn2(client);
                    }
                } catch (RemoteException e) {
                    AppUtils.logError("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        // Audience Network is started before the Facebook AdView below is created and loaded.
        AudienceNetworkAds.initialize(this);

        // The rewarded ad is requested once here and kept in a static field for the whole process,
        // with the Application as its listener's context.
        rewardedAd = yn2.d().a(this);
        rewardedAd.loadAd(getString(R.string.GOOGLE_REWARDED_AD_ID),
                new AdRequest.Builder().build());
        rewardedAd.setRewardedVideoAdListener(new AdStateListener(this));

        // One banner view is built with the Application context, so no single activity owns it,
        // and it starts loading before any screen displays it.
        bannerAd = new AdView(this, getString(R.string.FACEBOOK_BANNER_AD_ID), AdSize.BANNER_HEIGHT_90);
        bannerAd.loadAd();
    }

}
