/*
 * Builds Pools.Pool objects that call a Factory when the pool is empty and a Resetter before an
 * instance goes back. For Poolable objects, acquire clears the verifier's isReleased flag and
 * release sets it, before the instance is returned or pooled. threadSafe wraps a SynchronizedPool
 * of a given capacity and uses a resetter that does nothing.
 */
package support.util;

import android.util.Log;

import androidx.core.util.Pools;

/**
 * Factory-backed object pools, with the StateVerifier reuse flag set on acquire and release.
 */
public final class FactoryPools {
    /**
     * It ignores its argument, which is what lets threadSafe cast it to a Resetter of any type.
     */
    public static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
            // Do nothing.
        }
    };

    public interface Factory<T> {
        T create();
    }

    /**
     * Allows clearing state from instances before they are returned to the pool.
     */
    public interface Resetter<T> {
        void reset(T object);
    }

    /**
     * Allows tracking whether or not an item is available to be re-used.
     */
    public interface Poolable {
        StateVerifier getVerifier();
    }

    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public FactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                // The new-instance log line is written only when the "FactoryPools" tag is
                // loggable at VERBOSE.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            if (result instanceof Poolable) {
                ((StateVerifier.DefaultStateVerifier) ((Poolable) result).getVerifier()).isReleased = false;
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((StateVerifier.DefaultStateVerifier) ((Poolable) instance).getVerifier()).isReleased = true;
            }
            // Reset runs after the object is marked released and before it is offered to the pool,
            // so a pooled object is always both reset and flagged.
            resetter.reset(instance);
            // The result is false when the pool is already full, and then the instance is simply
            // not kept. androidx pools also throw IllegalStateException if the same instance is
            // released twice.
            return pool.release(instance);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Poolable> Pools.Pool<T> threadSafe(int size, Factory<T> factory) {
        return new FactoryPool<>(new Pools.SynchronizedPool<T>(size), factory, (Resetter<T>) (Resetter<?>) EMPTY_RESETTER);
    }
}
