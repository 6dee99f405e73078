// Stand-in for the Google Mobile Ads SDK: records the app id given at start-up.
package c.f.b.a.f.a;

import android.content.Context;

public class ua {
    public static ua b_4;
    public String appId;

    public void b(Context context, String appId) {
        this.appId = appId;
    }
}
