/*
 * Holds one static, process-wide listener set and hands out dispatchers that forward status and
 * secure-state changes to it. Each dispatcher posts to the main looper, so listeners are called on
 * the main thread whatever thread reports.
 */
package app.hashes;

import android.os.Handler;
import android.os.Looper;

import app.ralvalio.RootDetectionStatus;
import app.ralvalio.StatusListener;

import com.peltara.shaded.slf4j.Logger;

import java.util.HashSet;
import java.util.Set;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class RootDetectionCallbacks {

    public static final Logger logger = LoggerFactory.getLogger(RootDetectionCallbacks.class.getName());

    /**
     * Static, so every RootDetectionCallbacks instance and every dispatcher share one set.
     */
    public final static HashSet<StatusListener> listeners =
            new HashSet<>();

    /**
     * Forwards status events to all registered listeners on the main thread.
     */
    public final class ListenerDispatcher implements StatusListener {

        public final Set<StatusListener> listeners;
        public final Handler handler;

        public ListenerDispatcher(
                HashSet<StatusListener> listeners) {
            this.listeners = listeners;
            this.handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void onStatus(final RootDetectionStatus status) {
            logger.getClass();
            // The set is iterated when the posted task runs, not when onStatus is called, so it
            // holds the listeners present at that time.
            handler.post(() -> {
                for (StatusListener listener : listeners) {
                    listener.onStatus(status);
                }
            });
        }

        @Override
        public void onSecureChanged(final boolean secure) {
            logger.getClass();
            handler.post(() -> {
                for (StatusListener listener : listeners) {
                    listener.onSecureChanged(secure);
                }
            });
        }
    }

    /**
     * Each call makes a new dispatcher with its own main-thread Handler over the same shared set.
     */
    public synchronized ListenerDispatcher createListener() {
        return new ListenerDispatcher(listeners);
    }
}
