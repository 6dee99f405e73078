package support.util;

/**
 * Tracks whether a pooled object has been released; FactoryPools sets the flag on release and
 * clears it on acquire.
 */
public abstract class StateVerifier {

    public static final class DefaultStateVerifier extends StateVerifier {
        /**
         * The field is volatile so a flag written by a releasing thread is seen by the thread that
         * next acquires.
         */
        public volatile boolean isReleased;
    }
}
