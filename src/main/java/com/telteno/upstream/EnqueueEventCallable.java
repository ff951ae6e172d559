/*
 * Runs on the executor to add one event to the queue. Under the queue lock it checks consent,
 * records or attaches marketing info and app data, wraps the event with the queue's global data,
 * persists the events and schedules a post.
 */
package com.telteno.upstream;

import android.util.Log;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public final class EnqueueEventCallable implements Callable<Object> {
    public UpstreamImplementation  owner;
    public JSONObject event;

    @Override
    public Object call() throws Exception {
        final UpstreamQueue queue = owner.queue;
        final JSONObject event = this.event;
        synchronized (queue) {
            try {
                // An event whose consent object has force_send true is queued even without
                // product-improvement consent. Events without that flag fall back to the queue's
                // setting.
                final boolean forceSend = event.has("consent")
                    && event.getJSONObject("consent").optBoolean("force_send", false);
                if (queue.productImprovementConsent || forceSend) {
                    // Remember the latest marketing info and attach it to later events
                    if (event.has("marketing")) {
                        // The newest marketing object replaces the cached one and is saved to
                        // storage, so later events that lack one get this copy.
                        final JSONObject marketing = queue.marketingInfo = event.getJSONObject("marketing");
                        ((UpstreamPreferences) queue.storage).putValue("persistentMarketingInfo", marketing.toString());
                    } else {
                        final JSONObject marketing = queue.marketingInfo;
                        if (marketing != null) {
                            event.put("marketing", marketing);
                        }
                    }
                    final JSONObject appData = queue.appData;
                    if (appData != null) {
                        event.put("app_data", appData);
                    }
                    final UpstreamEvent upstreamEvent = new UpstreamEvent(event, queue.globalData);
                    UpstreamLog.logDebug(TAG, "add event: " + upstreamEvent.json.toString());
                    queue.events.add(upstreamEvent);
                    queue.persistEvents(true);
                    // The queue lock is already held here, so this nested block re-enters the same
                    // monitor.
                    synchronized (queue) {
                        queue.schedulePost(false);
                    }
                }
            } catch (JSONException e) {
                UpstreamLog.logError(TAG, e.toString());
                UpstreamLog.logError(TAG, Log.getStackTraceString(e));
            }
        }
        return null;
    }

    private static final String TAG = "Upstream.UpstreamQueue";
}
