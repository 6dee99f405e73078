// Stand-in for the Google Mobile Ads SDK: initialization listener.
package c.f.b.a.f.a;

public class db {
}
