/*
 * Fans telemetry callbacks out to every registered TelemetryReceiver, running the calls on the
 * Android main thread. All instances share one static receiver set; ManifestSender adds to it, and
 * the three manifest handlers each create a broadcaster per callback. Each broadcaster method only
 * posts a Runnable and returns at once, so receivers are called later, in main-looper order, and
 * never on the caller's thread.
 */
package app.manifest;

import android.os.Handler;
import android.os.Looper;

import app.config7.ConfigurationEntry;
import app.libraries.LibraryEntry;
import app.packagecheck.TelemetryReceiver;
import com.peltara.shaded.slf4j.Logger;
import firmware.FileRecord;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class ManifestListeners {

    public static final Logger LOG = LoggerFactory.getLogger(ManifestListeners.class.getName());

    /**
     * Static, so every ManifestListeners instance and every broadcaster read and write the same
     * set; a receiver added once is notified by all handlers, and a HashSet keeps each receiver
     * only once.
     */
    public static final HashSet<TelemetryReceiver> listeners = new HashSet<>();

    public synchronized ListenerBroadcaster createBroadcaster() {
        // The broadcaster is given this static set itself, not a snapshot, so it sees receivers
        // added after it was created.
        return new ListenerBroadcaster(listeners);
    }

    /**
     * Implements TelemetryReceiver so that it can be called like any single receiver while
     * relaying each call to all of them.
     */
    public final class ListenerBroadcaster implements TelemetryReceiver {

        public final Set<TelemetryReceiver> listeners;
        public final Handler handler;

        public ListenerBroadcaster(HashSet<TelemetryReceiver> listeners) {
            // Binding to the main looper makes every posted loop below run on the main thread, one
            // after another in posting order.
            this.handler = new Handler(Looper.getMainLooper());
            this.listeners = listeners;
        }

        @Override
        public void reportEvents(final Collection<LibraryEntry> entries) {
            LOG.getClass();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // The set is iterated when the Runnable runs, not when it is posted, so it
                    // reaches the receivers registered at that moment.
                    for (TelemetryReceiver listener : listeners) listener.reportEvents(entries);
                }
            };
            // Returns without waiting; a caller that posts several callbacks in a row has them
            // delivered in that same order.
            handler.post(runnable);
        }

        @Override
        public void onStart() {
            LOG.getClass();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Same deferred fan-out as reportEvents, with no payload.
                    for (TelemetryReceiver listener : listeners) listener.onStart();
                }
            };
            handler.post(runnable);
        }

        @Override
        public void onStop() {
            LOG.getClass();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // ManifestSender can call these relays from any thread, since the receivers
                    // only ever run on the main thread.
                    for (TelemetryReceiver listener : listeners) listener.onStop();
                }
            };
            handler.post(runnable);
        }

        @Override
        public void onFlush() {
            LOG.getClass();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // A receiver that throws here stops the loop, so later receivers miss this
                    // callback.
                    for (TelemetryReceiver listener : listeners) listener.onFlush();
                }
            };
            handler.post(runnable);
        }

        @Override
        public void reportMetrics(final Collection<ConfigurationEntry>  entries) {
            LOG.getClass();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // The captured collection is handed to each receiver in turn, so all of them
                    // receive the same object.
                    for (TelemetryReceiver listener : listeners) listener.reportMetrics(entries);
                }
            };
            handler.post(runnable);
        }

        @Override
        public void reportLogs(final Collection<FileRecord> entries) {
            LOG.getClass();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Delivered after any callback posted earlier from the same handler's receive
                    // call.
                    for (TelemetryReceiver listener : listeners) listener.reportLogs(entries);
                }
            };
            handler.post(runnable);
        }
    }
}
