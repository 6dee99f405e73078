package app.ads;

import c.f.b.a.a.c0.c_2;
import c.f.b.a.f.a.qh;

import com.obdenex.socialmediadownloader.App;

/**
 * Keeps App.adsInitialized in step with ad callbacks; s0 and D leave it unchanged.
 */
public class AdStateListener implements c_2 {

    public AdStateListener(App instance) {
    }

    @Override
    public void z0(qh qhVar) {
        App.adsInitialized=true;
    }

    @Override
    public void y0() {
        App.adsInitialized=false;
    }

    /**
     * The flag is set to true here even though this callback receives an int code.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        App.adsInitialized=true;
    }

    @Override
    public void s0() {
    }

    @Override
    public void D() {
    }

    @Override
    public void o0() {
        App.adsInitialized=false;
    }

    @Override
    public void q0() {
        App.adsInitialized=false;
    }

    @Override
    public void onRewardedVideoCompleted() {
        App.adsInitialized=true;
    }

}
