// Stand-in for the Google Mobile Ads SDK: ad request (machine name) and its builder.
package c.f.b.a.a;

public class e_2 {

    public static class a_2 {
        public e_2 a() {
            return new e_2();
        }
    }
}
