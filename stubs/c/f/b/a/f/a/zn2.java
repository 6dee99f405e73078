// Stand-in for the Google Mobile Ads SDK: fallback initialization status holder.
package c.f.b.a.f.a;

public class zn2 {
    public final yn2 a;

    public zn2(yn2 a) {
        this.a = a;
    }
}
