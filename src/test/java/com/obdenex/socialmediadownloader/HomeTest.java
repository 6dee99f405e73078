/*
 * Runs App and MainActivity under Robolectric. It checks the ad setup App performs at startup, the
 * storage permission request, and how the home tiles and menu start other screens with and without
 * a network. It also checks that the update check does not hold up the home screen, the update
 * dialog, and a few small helpers: ViewHideListener, FactoryPools and AdStateListener. start() is
 * the shared entry point: it builds the activity, runs posted main-looper work, and clears the
 * intent queue so later checks see only what a click started.
 */
package com.obdenex.socialmediadownloader;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pools;

import app.ads.AdStateListener;
import app.animation.ViewHideListener;
import app.ui.UpdateChecker;

import c.f.b.a.f.a.th;
import c.f.b.a.f.a.yn2;

import com.facebook.ads.AudienceNetworkAds;
import com.obdenex.socialmediadownloader.views.DownloadsActivity;
import com.obdenex.socialmediadownloader.views.FacebookActivity;
import com.obdenex.socialmediadownloader.views.JoshActivity;
import com.obdenex.socialmediadownloader.views.MainActivity;
import com.obdenex.socialmediadownloader.views.RoposoActivity;
import com.obdenex.socialmediadownloader.views.SnackActivity;
import com.obdenex.socialmediadownloader.views.TwitterActivity;
import com.obdenex.socialmediadownloader.views.WhatsappActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import support.util.FactoryPools;
import support.util.StateVerifier;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * setup() takes the activity through create, start and resume. Idling the main looper runs the
     * work those steps posted. Draining every queued intent means a later getNextStartedActivity
     * returns only an intent caused by the test's own click.
     */
    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // Drops the permission request.
        }
        return activity;
    }

    /**
     * Returns null when the click started nothing, which is how the offline test detects a blocked
     * tile.
     */
    private String clickAndGetStarted(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void startInitialisesAdsAndLoadsTheRewardedAd() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        // Startup must have set the d flag on the object from yn2.d() and marked its c_4
        // initialized with the app id string. Audience Network must also be flagged initialized,
        // and App.rewardedAd must be the very object client.a(app) returns, carrying the rewarded
        // unit id and an AdStateListener.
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

    @Test
    public void homeAsksForStorageAndEachTileOpensItsScreen() {
        MainActivity activity = start();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request code 100 with read and write storage, in that order.
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        assertEquals(FacebookActivity.class.getName(), clickAndGetStarted(activity, R.id.facebook));
        assertEquals(WhatsappActivity.class.getName(), clickAndGetStarted(activity, R.id.whatsapp));
        assertEquals(RoposoActivity.class.getName(), clickAndGetStarted(activity, R.id.roposo));
        assertEquals(SnackActivity.class.getName(), clickAndGetStarted(activity, R.id.snack));
        assertEquals(TwitterActivity.class.getName(), clickAndGetStarted(activity, R.id.twitter));
        assertEquals(JoshActivity.class.getName(), clickAndGetStarted(activity, R.id.josh));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menuDownloads));
        assertEquals(DownloadsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The privacy item opens an https link through ACTION_VIEW instead of starting one of the
        // app's own screens.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menuprivacy));
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getDataString().startsWith("https://"));
    }

    @Test
    public void withoutNetworkOnlyWhatsappOpens() {
        MainActivity activity = start();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, AppUtils.isNetworkAvailable returns false because info is
        // null. Each online tile then only toasts, while the WhatsApp tile is not gated by that
        // check.
        shadowOf(manager).setActiveNetworkInfo(null);
        for (int id : new int[]{R.id.facebook, R.id.roposo, R.id.snack, R.id.twitter, R.id.josh}) {
            assertNull(clickAndGetStarted(activity, id));
            assertEquals("Please check internet connection", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(WhatsappActivity.class.getName(), clickAndGetStarted(activity, R.id.whatsapp));
    }

    @Test
    public void homeOpensWithoutWaitingForTheUpdateCheck() {
        CountDownLatch opened = new CountDownLatch(1);
        // A check still held back after 3 s is cancelled, which a waiting home screen would throw.
        ShadowPausedAsyncTask.overrideExecutor(check -> new Thread(() -> {
            try {
                if (!opened.await(3, TimeUnit.SECONDS)) ((Future<?>) check).cancel(true);
            } catch (InterruptedException ignored) {
            }
        }).start());
        try {
            assertNotNull(start());
            opened.countDown();
        } finally {
            // Restores the default executor so later tests run AsyncTasks normally.
            ShadowPausedAsyncTask.reset();
        }
    }

    @Test
    public void aDifferentStoreVersionShowsTheUpdateDialog() {
        MainActivity activity = start();
        Dialog before = ShadowDialog.getLatestDialog();
        // "1.0" shows no new dialog, so the latest dialog stays the same object; "2.5" counts as a
        // different version.
        new UpdateChecker(activity).onPostExecute("1.0");
        assertSame(before, ShadowDialog.getLatestDialog());

        new UpdateChecker(activity).onPostExecute("2.5");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog cannot be cancelled; it ends only through one of its two buttons.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Version : 2.5", ((TextView) dialog.findViewById(R.id.txtVersion)).getText().toString());
        dialog.findViewById(R.id.btnUpdate).performClick();
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        // Update dismisses the dialog and opens this package's Play Store details page.
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), store.getDataString());

        new UpdateChecker(activity).onPostExecute("2.5");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        // A fresh dialog is needed because the previous one was dismissed; Cancel finishes the
        // activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void piecesForCallers() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setAlpha(0.2f);
        // onAnimationEnd hides the view and resets its alpha to 1, so showing it again later
        // starts fully opaque.
        new ViewHideListener(view).onAnimationEnd(null);
        assertEquals(View.INVISIBLE, view.getVisibility());
        assertEquals(1f, view.getAlpha(), 0f);

        // Capacity 1: the first acquire on the empty pool builds a Pooled through the factory with
        // its flag clear. Releasing it sets the flag and returns true. A second release returns
        // false because the pool is full. The next acquire hands back the same instance and clears
        // the flag again.
        Pools.Pool<Pooled> pool = FactoryPools.threadSafe(1, Pooled::new);
        Pooled made = pool.acquire();
        assertFalse(made.flag.isReleased);
        assertTrue(pool.release(made));
        assertTrue(made.flag.isReleased);
        assertFalse(pool.release(new Pooled()));
        assertSame(made, pool.acquire());
        assertFalse(made.flag.isReleased);

        AdStateListener listener = new AdStateListener((App) RuntimeEnvironment.getApplication());
        // Each of the six callbacks must change App.adsInitialized. Starting from true, the loop
        // needs six changes in a row, and s0 and D must leave it true at the end.
        App.adsInitialized = true;
        for (Runnable call : Arrays.<Runnable>asList(listener::y0, () -> listener.onRewarded(null),
                listener::onRewardedVideoAdClosed, () -> listener.onRewardedVideoAdFailedToLoad(3), listener::q0,
                listener::onRewardedVideoCompleted)) {
            boolean before = App.adsInitialized;
            call.run();
            assertTrue(App.adsInitialized != before);
        }
        listener.s0();
        listener.D();
        assertTrue(App.adsInitialized);
    }

    /**
     * Exposes its verifier as a field so the test can read isReleased directly.
     */
    static class Pooled implements FactoryPools.Poolable {
        final StateVerifier.DefaultStateVerifier flag = new StateVerifier.DefaultStateVerifier();

        @Override
        public StateVerifier getVerifier() {
            return flag;
        }
    }
}
