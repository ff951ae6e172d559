/*
 * Holds one release listener and runs it when the slot closes. close marks the slot closed and
 * invokes the current listener outside the lock, with running set during the call. setListener
 * blocks while that call is in progress. If the slot is already closed, setListener invokes a
 * newly set listener right away.
 */
package app.locale;

@Deprecated
public final class ListenerSlot {
    public boolean closed;
    public OnReleaseListener listener;
    public boolean running;

    public interface OnReleaseListener {
        void onRelease();
    }

    public final void setListener(OnReleaseListener newListener) {
        synchronized (this) {
            // Waits until an in-progress close callback finishes. An interrupt is swallowed and
            // the wait repeats.
            while (this.running) {
                try {
                    wait();
                } catch (InterruptedException e) {
                }
            }
            // Setting the same listener again does nothing, so it is not invoked a second time.
            if (this.listener == newListener) {
                return;
            }
            this.listener = newListener;
            if (!this.closed) {
                return;
            }
        }
        // Runs outside the synchronized block so that the callback never executes while holding
        // this object's monitor.
        newListener.onRelease();
    }

    public final void close() {
        OnReleaseListener onReleaseListener;
        synchronized (this) {
            // Only the first close does anything. Later calls return immediately, so close invokes
            // a listener at most once.
            if (!this.closed) {
                this.closed = true;
                this.running = true;
                onReleaseListener = this.listener;
            } else {
                return;
            }
        }
        if (onReleaseListener != null) {
            try {
                onReleaseListener.onRelease();
            } catch (Throwable th) {
                // If the listener throws, running is cleared and waiters are woken before the
                // rethrow, so setListener callers are not left blocked.
                synchronized (this) {
                    this.running = false;
                    notifyAll();
                    throw th;
                }
            }
        }
        synchronized (this) {
            this.running = false;
            notifyAll();
        }
    }
}
