package c.c.a.s.k;

import android.util.Log;

import androidx.core.util.Pools;

/**
 * Factory-backed object pools, with the d_2 reuse flag set on acquire and release.
 */
public final class a_2 {
    /**
     * Default reset hook; it leaves released objects untouched.
     */
    public static final e_2<Object> a = new e_2<Object>() {
        @Override
        public void a(Object object) {
            // Do nothing.
        }
    };

    /**
     * Creates a new instance when the wrapped pool has nothing to hand out.
     */
    public interface b_2<T> {
        T a();
    }

    /**
     * Allows clearing state from instances before they are returned to the pool.
     */
    public interface e_2<T> {
        void a(T object);
    }

    /**
     * Allows tracking whether or not an item is available to be re-used.
     */
    public interface d_2 {
        c.c.a.s.k.d_2 g();
    }

    /**
     * Wraps a pool so that an empty pool falls back to the factory and released items pass through
     * the reset hook.
     */
    public static final class c_2<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> c_4;
        public final b_2<T> a;
        public final e_2<T> b;

        public c_2(Pools.Pool<T> c_4, b_2<T> a, e_2<T> b) {
            this.c_4 = c_4;
            this.a = a;
            this.b = b;
        }

        @Override
        public T acquire() {
            // The wrapped pool returns null when empty, which is what triggers creation below.
            T result = c_4.acquire();
            if (result == null) {
                result = a.a();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Objects handed out are marked as in use again, clearing the flag set on release.
            if (result instanceof d_2) {
                ((c.c.a.s.k.d_2.b_2) ((d_2) result).g()).a = false;
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            // The reuse flag is set before the reset hook and before the object goes back into the
            // pool.
            if (instance instanceof d_2) {
                ((c.c.a.s.k.d_2.b_2) ((d_2) instance).g()).a = true;
            }
            b.a(instance);
            // Returns the wrapped pool's answer, so false means the object was not stored.
            return c_4.release(instance);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends d_2> Pools.Pool<T> a(int size, b_2<T> factory) {
        // The unchecked cast is sound because the no-op hook never reads its argument.
        return new c_2<>(new Pools.SynchronizedPool<T>(size), factory, (e_2<T>) (e_2<?>) a);
    }
}
