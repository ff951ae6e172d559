package com.telteno.upstream;

import android.content.Context;
import android.util.Log;

import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Main implementation of the Upstream SDK. This class defines the entry point required to
 * manage the backend pipeline.</p>
 */
public final class UpstreamImplementation implements UpstreamSink {
    // Public interface /////////////////////////////////////////////////////////////////////////////
    /**
     * Passes the data contained within the event to the service thread for transmission.
     * @param event The data to send.
     */
    public final void enqueue(JSONObject event) {
        // The JSON string round trip makes a deep copy on the caller's thread, so later edits by
        // the caller do not reach the queue.
        try {
            final JSONObject message = new JSONObject(event.toString());
            final EnqueueEventCallable callable = new EnqueueEventCallable();
            callable.owner = this;
            callable.event = message;
            // The single-thread executor keeps events in enqueue order and behind any earlier
            // InitCallable or config change.
            executor.submit(callable);
        } catch (JSONException e) {
            // Unexpected JSON encoding error
            UpstreamLog.logError(TAG, e.toString());
            UpstreamLog.logError(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Merges the configuration into the global data and applies the result to the queued events.
     * @param config The configuration data to merge.
     */
    public final void applyConfig(JSONObject config) throws JSONException {
        // Nothing beyond the merge happens unless mergeJson returns true.
        if (UpstreamUtil.mergeJson(config, globalData, true)) {
            final UpstreamQueue queue = this.queue;
            // Until InitCallable has created the queue, only globalData is updated.
            if (queue != null) {
                // The queue gets its own copy, so later merges into globalData do not change it
                // outside this lock.
                final JSONObject extraInfo = new JSONObject(globalData.toString());
                synchronized (queue) {
                    queue.globalData = extraInfo;
                    if (extraInfo.has("consent")) {
                        try {
                            // A missing "product_improvement" counts as consent given. A "consent"
                            // value that is not an object is logged, and the previous consent is
                            // kept.
                            queue.productImprovementConsent =
                                extraInfo.getJSONObject("consent").optBoolean("product_improvement", true);
                        } catch (JSONException e) {
                            UpstreamLog.logError("Upstream.UpstreamQueue", e.toString());
                            UpstreamLog.logError("Upstream.UpstreamQueue", Log.getStackTraceString(e));
                        }
                    }
                    // Drop events without consent and merge the global data into the rest
                    Iterator<UpstreamEvent> iterator = queue.events.iterator();
                    while (iterator.hasNext()) {
                        UpstreamEvent event = iterator.next();
                        final boolean hasOverride = event.consentOverride() != null;
                        // A per-event override wins: an override of false drops the event, and no
                        // override falls back to queue consent. With queue consent false and
                        // override true, the event is kept.
                        if (hasOverride && !event.consentOverride() || !hasOverride && !queue.productImprovementConsent) {
                            iterator.remove();
                            continue;
                        }
                        try {
                            UpstreamUtil.mergeJson(extraInfo, event.json, false);
                        } catch (JSONException e) {
                            UpstreamLog.logError("Upstream.UpstreamEvent", e.toString());
                            UpstreamLog.logError("Upstream.UpstreamEvent", Log.getStackTraceString(e));
                        }
                    }
                    queue.persistEvents(true);
                    // The monitor is already held, so re-entering it adds no exclusion.
                    synchronized (queue) {
                        queue.schedulePost(false);
                    }
                }
            }
        }
    }


    // Asynchronous control class ///////////////////////////////////////////////////////////////////
    public final class InitCallable implements Callable<Object> {
        /**
         * Inner class: it reads the outer instance's context, storage and executor.
         */
        public final UpstreamImplementation upstream;

        public InitCallable(UpstreamImplementation upstream) {
            this.upstream = upstream;
        }

        /**
         * Sets up the network receiver and the event queue and starts observing network status changes.
         * @return null.
         * @throws Exception Declared by the Callable interface.
         */
        @Override
        public Object call() throws Exception {
            // The queue needs the receiver, and observation starts last, so every network update
            // finds a queue.
            final UpstreamBroadcastReceiver receiver = new UpstreamBroadcastReceiver(context);
            upstream.receiver = receiver;
            upstream.queue = new UpstreamQueue(storage, upstream.receiver);
            UpstreamImplementation.this.receiver.observeNetworkStatus(new NetworkStatusListener());
            return null;
        }

        /**
         * Receives network-related data from the Android system and passes it to the backend.
         */
        final class NetworkStatusListener implements UpstreamBroadcastReceiver.NetworkStatusObserver {
            @Override
            public void onNetworkStatusChanged(String network, String carrier, boolean blockingBackground) {
                try {
                    JSONObject networkInfo = new JSONObject();
                    JSONObject data = new JSONObject();
                    data.put("carrier", carrier);
                    data.put("connection", network);
                    networkInfo.put("network", data);
                    final DispatchNetworkInfoCallable callable = new DispatchNetworkInfoCallable();
                    callable.listener = this;
                    callable.networkInfo = networkInfo;
                    // Handing off to the executor keeps config changes on the same single thread
                    // as enqueue.
                    executor.submit(callable);
                } catch (JSONException e) {
                    // Unexpected JSON encoding error
                    UpstreamLog.logError(TAG, e.toString());
                    UpstreamLog.logError(TAG, Log.getStackTraceString(e));
                }
            }

            final void dispatch(JSONObject networkInfo) throws JSONException {
                upstream.applyConfig(networkInfo);
            }
        }
    }


    // Instance data ////////////////////////////////////////////////////////////////////////////////
    // Platform related
    public Context context = null;
    public UpstreamQueue queue = null;
    public StorageBackend storage = null;
    public final UpstreamConfig config = new UpstreamConfig();
    public UpstreamBroadcastReceiver receiver = null;

    // Global data to be included with each event
    public final JSONObject globalData = new JSONObject();
    /**
     * Every callable submitted here runs one at a time, in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    private static final String TAG = "Upstream.UpstreamImplementation";
}
