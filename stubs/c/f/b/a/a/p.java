// Stand-in for the Google Mobile Ads SDK: request configuration (-1 means unset).
package c.f.b.a.a;

public class p {
    public int a = -1;
    public int b = -1;
}
