package c.c.a.s.k;

/**
 * Tracks whether a pooled object has been released; a_2 sets the flag on release and clears it on
 * acquire.
 */
public abstract class d_2 {

    public static final class b_2 extends d_2 {
        public volatile boolean a;
    }
}
