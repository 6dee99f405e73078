// Stand-in for the Google Mobile Ads SDK: flag keys.
package c.f.b.a.f.a;

import android.content.Context;

public class a0 {
    public static final String y2 = "gads:init:enabled";

    public static void a(Context context) {
    }
}
