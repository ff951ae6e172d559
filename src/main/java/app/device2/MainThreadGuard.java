package app.device2;

import android.os.Looper;

/**
 *
 * Utility class to check if the current thread matches the main thread.
 */
public final class MainThreadGuard {
    public final Looper mainLooper;

    public MainThreadGuard() {
        mainLooper = Looper.getMainLooper();
    }

    /**
     * Make sure that a certain check method is not called on the mainthread.
     * Throws a RuntimException when on the main thread.
     */
    public final void assertNotOnMainThread() {
        // Compares against the Looper captured at construction. A thread without a Looper has a
        // null myLooper and passes.
        if (Looper.myLooper() == mainLooper) {
            throw new RuntimeException("Method called on main thread");
        }
    }

}
