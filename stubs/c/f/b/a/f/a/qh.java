// Stand-in for the Google Mobile Ads SDK: reward item (a = type, b = amount).
package c.f.b.a.f.a;

public class qh {
    public final String a;
    public final int b;

    public qh(String type, int amount) {
        this.a = type;
        this.b = amount;
    }
}
