package app.imagerequest;

import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * A lifecycle observer that can be started, checked and detached.
 */
public interface LifecycleTarget extends DefaultLifecycleObserver {

    /**
     * Every default does nothing, so implementers override only the steps they need.
     */
    default void detach() {
    }

    default void checkAttached() {
    }

    default void start() {
    }
}
