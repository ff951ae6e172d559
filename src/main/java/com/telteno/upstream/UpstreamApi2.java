package com.telteno.upstream;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Extended client-side API of the Upstream SDK.</p>
 */
public final class UpstreamApi2 {
    /**
     * Queues an application action event for sending.
     *
     * @param actionId The action identifier string.
     * @param context  The action context.
     * @param data     The error specification.
     * @param sensitive Passed on when building the event payload.
     */
    public static void sendApplicationAction(String actionId, JSONObject context, ErrorData data, boolean sensitive) {
        // The error data and the sensitive flag go into buildPayload. The action block is then
        // stored under the same "application_action" key as the event type.
        try {
            JSONObject event = UpstreamApi.buildPayload("application_action", data, sensitive);
            JSONObject actionInfo = new JSONObject();
            actionInfo.put("action_id", actionId);
            actionInfo.put("context", context);
            event.put("application_action", actionInfo);
            // enqueue deep-copies the event before queuing it. Later edits to the caller's context
            // object therefore do not reach the queued event.
            UpstreamApi.implementation.enqueue(event);
        } catch (JSONException e) {
            // Unexpected JSON encoding error
            UpstreamLog.logError(TAG, e.toString());
            UpstreamLog.logError(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Sets whether data collection and sending is enabled or disabled.
     *
     * @param enabled Pass false to stop data from being sent.
     */
    public static synchronized void setEnabled(boolean enabled) {
        final UpstreamImplementation implementation = UpstreamApi.implementation;
        final SetEnabledCallable callable = new SetEnabledCallable(implementation, enabled);
        // Runs on the single-thread executor, so the change takes effect after every event
        // enqueued before this call.
        implementation.executor.submit(callable);
    }

    /**
     * No flags.
     */
    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
        // Creating an UpstreamApi instance forces its static initialization to run before any
        // method here reads UpstreamApi.implementation.
        new UpstreamApi();
    }

    private static final String TAG = "Upstream.UpstreamApi";
}
