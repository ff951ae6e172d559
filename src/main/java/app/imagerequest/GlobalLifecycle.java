/*
 * Lifecycle singleton that reports RESUMED and keeps no observers. Its a method checks that the
 * observer is a DefaultLifecycleObserver and makes its calls with GLOBAL_OWNER at once, while d
 * does nothing.
 */
package app.imagerequest;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * A [Lifecycle] that is always resumed.
 */
public final class GlobalLifecycle extends Lifecycle {

    public static final GlobalLifecycle INSTANCE = new GlobalLifecycle();

    public static final GlobalLifecycleOwner GLOBAL_OWNER = new GlobalLifecycleOwner();

    @Override
    public void a(final LifecycleObserver observer) {
        // Any other observer type is rejected with an IllegalArgumentException that names the
        // observer.
        if (!(observer instanceof DefaultLifecycleObserver)) {
            throw new IllegalArgumentException(observer + " must implement androidx.lifecycle.DefaultLifecycleObserver.");
        }
        DefaultLifecycleObserver defaultObserver = (DefaultLifecycleObserver) observer;
        defaultObserver.getClass();
        LifecycleOwner owner = GLOBAL_OWNER;
        DefaultLifecycleObserver.c(owner);
        defaultObserver.z(owner);
        defaultObserver.n(owner);
    }

    @Override
    public State b() {
        return State.RESUMED;
    }

    @Override
    public void d(LifecycleObserver observer) {
    }

    @Override
    public String toString() {
        return "coil.request.GlobalLifecycle";
    }

    /**
     * Owner handed to observers by a; its getLifecycle returns INSTANCE, so the owner and the
     * lifecycle refer to each other.
     */
    public static final class GlobalLifecycleOwner implements LifecycleOwner {

        @Override
        public final Lifecycle getLifecycle() {
            return INSTANCE;
        }
    }

}
