// Stand-in for the Google Mobile Ads SDK: object wrapper.
package c.f.b.a.d;

public class b_2<T> {
    public final T a;

    public b_2(T a) {
        this.a = a;
    }
}
