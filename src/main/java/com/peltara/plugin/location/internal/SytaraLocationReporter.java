/*
 * Turns location snapshots into JSON events and hands each one to the persistent request queue as
 * a POST that asks for no retries. sendLocation skips a snapshot whose time equals the last one
 * sent, and returns whether the request is satisfied. sendFinished sends a closing "finished"
 * status without that check. startSendThread resets the remembered time so that a new request
 * starts afresh. Every path goes through send, which wraps the event data with an id, channel,
 * timestamp and type.
 */
package com.peltara.plugin.location.internal;

import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.RetryPolicy;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import app.persistentqueue.PersistentRequestQueue;

/**
 * Reports locations as Sytara JSON events ("device_location" on the "location" channel), queued on
 * the Sytara persistent queue the way app.lanrirel.SytaraEventSender queues its events. A location
 * as accurate as the request asks for is the last report.
 */
public final class SytaraLocationReporter implements LocationReporter {
    public static final Logger LOGGER = LoggerFactory.getLogger(SytaraLocationReporter.class.getName());
    public static final String CHANNEL = "location";
    public static final String EVENT_TYPE = "device_location";
    public final PersistentRequestQueue queue;
    /**
     * Time of the last snapshot sent, read and written under this object's lock by the
     * synchronized methods. It is 0 after startSendThread, so a snapshot whose time is 0 is then
     * taken as already sent.
     */
    public long lastReportedTime;

    public SytaraLocationReporter(PersistentRequestQueue queue) {
        this.queue = queue;
    }

    @Override
    public synchronized void startSendThread() {
        lastReportedTime = 0L;
    }

    @Override
    public synchronized boolean sendLocation(LocationInitiatorDetails details, LocationSnapshot location) {
        boolean last = RestLocationReporter.isAccurateEnough(details, location);
        // Duplicate check: a snapshot with time 1000 right after another with time 1000 is not
        // sent again, yet its accuracy result is still returned to the caller.
        if (location.time != lastReportedTime) {
            lastReportedTime = location.time;
            send(RestLocationReporter.toJson(details, location, last ? "complete" : "in_progress"));
        }
        return last;
    }

    @Override
    public void sendFinished(LocationInitiatorDetails details) {
        send(RestLocationReporter.toJson(details, null, "finished"));
    }

    public final void send(JSONObject eventData) {
        // A fresh random id for each event, also written in the failure log so that the dropped
        // event can be identified.
        String eventId = UUID.randomUUID().toString();
        JSONArray events = new JSONArray();
        try {
            JSONObject event = new JSONObject();
            event.put("event_id", eventId);
            event.put("channel", CHANNEL);
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
            // Locale.US keeps the digits ASCII, giving an eight-digit day, a T, a six-digit time
            // and a numeric zone offset such as +0000.
            event.put("timestamp", new SimpleDateFormat("yyyyMMdd'T'HHmmssZ", Locale.US).format(new Date()));
            event.put("event_type", EVENT_TYPE);
            event.put("event_data", eventData);
            events.put(event);
        } catch (JSONException e) {
            LOGGER.error("Couldn't build the location event", e);
            // An event that cannot be built is logged and dropped, and nothing is queued.
            return;
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Sytara-Channel", CHANNEL);
        headers.put("Event-Type", EVENT_TYPE);
        LookoutRestRequest.Builder builder = new LookoutRestRequest.Builder("sytara", HttpMethod.POST, ContentType.JSON);
        builder.path = EVENT_TYPE;
        builder.headers = headers;
        builder.body = events.toString().getBytes(StandardCharsets.UTF_8);
        builder.retryPolicy = RetryPolicy.NO_RETRY;
        if (!queue.enqueue(new LookoutRestRequest(builder))) {
            // A refused enqueue is only logged; the caller gets no error and the event is lost.
            LOGGER.error("Couldn't queue the location event " + eventId);
        }
    }
}
