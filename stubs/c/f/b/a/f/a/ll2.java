// Stand-in for the Google Mobile Ads SDK: flag store; unset flags read as false.
package c.f.b.a.f.a;

import java.util.HashMap;
import java.util.Map;

public class ll2 {
    public static final ll2 j = new ll2();
    public final Flags f = new Flags();

    public static class Flags {
        public final Map<Object, Boolean> values = new HashMap<>();

        public Boolean a(Object key) {
            Boolean value = values.get(key);
            return value != null ? value : Boolean.FALSE;
        }
    }
}
