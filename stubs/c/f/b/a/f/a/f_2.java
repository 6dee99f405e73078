// Stand-in for the Google Mobile Ads SDK: request configuration parcel.
package c.f.b.a.f.a;

import c.f.b.a.a.p;

public class f_2 {
    public final p a;

    public f_2(p a) {
        this.a = a;
    }
}
