// Stand-in for the Google Mobile Ads SDK: settings manager; records what it is given.
package c.f.b.a.f.a;

import android.os.RemoteException;

import c.f.b.a.d.b_2;

public class om2 {
    public db listener;
    public boolean initialized;
    public String appId;
    public b_2<?> onLoaded;
    public f_2 configuration;

    public void R0(db d) throws RemoteException {
        this.listener = d;
    }

    public void initialize() throws RemoteException {
        initialized = true;
    }

    public void n7(String appId, b_2<?> wrapped) throws RemoteException {
        this.appId = appId;
        this.onLoaded = wrapped;
    }

    public void x1(f_2 config) throws RemoteException {
        this.configuration = config;
    }
}
