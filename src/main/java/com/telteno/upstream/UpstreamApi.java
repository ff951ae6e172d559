/*
 * Static entry point to the upstream analytics pipeline, working on one shared
 * UpstreamImplementation. init wires that implementation up once. sendUserInteraction builds an
 * event with buildPayload and enqueues it. sendRequest builds an endpoint URL and hands a
 * SendRequestTask to the implementation's executor.
 */
package com.telteno.upstream;

import android.content.Context;
import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpstreamApi {
    private static final String TAG = "Upstream.UpstreamApi";

    public static UpstreamPreferences apiInstance = null;
    public static final UpstreamImplementation implementation = new UpstreamImplementation();

    /**
     * Creates UpstreamPreferences on the first call only. The implementation is wired up only
     * while its context is still null. A call with a null context leaves it unset, so a later call
     * with a real context can still initialize it. InitTask is submitted before ConfigureTask.
     */
    public static void init(Context context) {
        if (apiInstance == null) {
            apiInstance = new UpstreamPreferences(context);
        }
        UpstreamPreferences preferences = apiInstance;
        UpstreamImplementation upstream = implementation;
        // Only the first call with a context initializes the implementation.
        if (preferences != null && upstream.context == null) {
            upstream.preferences = preferences;
            upstream.context = context;
            if (upstream.context != null) {
                UpstreamImplementation.InitTask initTask = upstream.new InitTask(upstream);
                ExecutorService executor = upstream.executor;
                executor.submit(initTask);
                executor.submit(new ConfigureTask(upstream, preferences, context));
            }
        }
    }

    /**
     * Produces an event whose type is user_interaction. Its user_interaction object holds type
     * from screen, view_id from sourceType, element_id from destType and, if given, the payload
     * under context. A JSONException is logged and nothing is enqueued.
     */
    public static void sendUserInteraction(String screen, String sourceType, String destType, JSONObject payload) {
        JSONObject event = buildPayload("user_interaction", null, false);
        JSONObject userInteraction = new JSONObject();

        try {
            if (payload != null) {
                userInteraction.put("context", payload);
            }
            userInteraction.put("type", screen);
            userInteraction.put("view_id", sourceType);
            userInteraction.put("element_id", destType);
            event.put("user_interaction", userInteraction);

            implementation.enqueue(event);
        } catch (JSONException e) {
            UpstreamLog.logError(TAG, e.toString());
            UpstreamLog.logError(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Builds an event with the provided data type, an optional error and an optional consent.
     *
     * @param dataType Type of the event.
     * @param errorData Error(s) wrapped in a provided data holder class; optional.
     * @param isExceptional Adds a consent that forces the event to be sent.
     */
    public static JSONObject buildPayload(String dataType, ErrorData errorData, boolean isExceptional) {
        // A JSONException is logged and the partly filled object is still returned. Example:
        // dataType crash with no error and isExceptional true gives type crash plus a consent
        // object with force_send true.
        JSONObject event = new JSONObject();
        try {
            event.put("type", dataType);
            if (errorData != null) {
                event.put("error", errorData.data);
            }
            if (isExceptional) {
                JSONObject consent = new JSONObject();
                consent.put("force_send", true);
                event.put("consent", consent);
            }
        } catch (JSONException e) {
            UpstreamLog.logError(TAG, e.toString());
            UpstreamLog.logError(TAG, Log.getStackTraceString(e));
        }
        return event;
    }

    /**
     * Does nothing for a null rootPath, and logs and returns without submitting when the address
     * is malformed. The task carries the given headers and no body.
     */
    public static void sendRequest(String rootPath, HashMap<String,String> header, HashMap<String,String> data) {
        UpstreamImplementation upstream = implementation;
        if (rootPath != null) {
            String address = String.format(Locale.US, "%s/tenant/%s/topic/analytics/contentformat/base-v2-client",
                    rootPath, upstream.clientInfo.tenantId);
            // Append the data as query parameters.
            if (data != null && !data.isEmpty()) {
                String separator = "?";
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    // Example: root R, tenant T and data {a=1, b=2} give
                    // R/tenant/T/topic/analytics/contentformat/base-v2-client?a=1&b=2. The pair
                    // order follows HashMap iteration, which is unspecified, and keys and values
                    // are inserted as given.
                    address = String.format(Locale.US, "%s%s%s=%s", address, separator, entry.getKey(), entry.getValue());
                    separator = "&";
                }
            }
            URL url;
            try {
                url = new URL(address);
            } catch (MalformedURLException e) {
                UpstreamLog.logError("Upstream.UpstreamImplementation", e.toString());
                UpstreamLog.logError("Upstream.UpstreamImplementation", Log.getStackTraceString(e));
                return;
            }
            SendRequestTask task = new SendRequestTask();
            task.implementation = upstream;
            task.headers = header;
            task.url = url;
            task.body = null;
            upstream.executor.submit(task);
        }
    }
}
