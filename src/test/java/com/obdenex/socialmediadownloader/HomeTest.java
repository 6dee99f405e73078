package com.obdenex.socialmediadownloader;

import android.app.Application;

import app.ads.AdStateListener;

import c.f.b.a.f.a.th;
import c.f.b.a.f.a.yn2;

import com.facebook.ads.AudienceNetworkAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void startInitialisesAdsAndLoadsTheRewardedAd() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        yn2 client = yn2.d();
        assertTrue(client.d && client.c_4.initialized);
        assertEquals(app.getString(R.string.GOOGLE_ADMOB_APP_ID), client.c_4.appId);
        assertTrue(AudienceNetworkAds.initialized);
        th ad = (th) App.rewardedAd;
        assertSame(ad, client.a(app));
        assertEquals(app.getString(R.string.GOOGLE_REWARDED_AD_ID), ad.adUnitId);
        assertTrue(ad.listener instanceof AdStateListener);
        assertNotNull(App.bannerAd);
    }
}
