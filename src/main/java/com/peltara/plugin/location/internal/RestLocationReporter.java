package com.peltara.plugin.location.internal;

import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import app.persistentqueue.PersistentRequestQueue;

/**
 * Reports locations to the location service ("location" endpoint) by queueing each report on the
 * persistent request queue, which sends it when it is processed. A location as accurate as the
 * request asks for is the last report.
 */
public final class RestLocationReporter implements LocationReporter {
    public static final Logger LOGGER = LoggerFactory.getLogger(RestLocationReporter.class.getName());
    public final PersistentRequestQueue queue;
    /** The time of the last fix queued for the current request, so a fix is queued once. */
    public long lastReportedTime;

    public RestLocationReporter(PersistentRequestQueue queue) {
        this.queue = queue;
    }

    @Override
    public synchronized void startSendThread() {
        lastReportedTime = 0L;
    }

    @Override
    public synchronized boolean sendLocation(LocationInitiatorDetails details, LocationSnapshot location) {
        boolean last = isAccurateEnough(details, location);
        if (location.time != lastReportedTime) {
            lastReportedTime = location.time;
            enqueue(toJson(details, location, last ? "complete" : "in_progress"));
        }
        return last;
    }

    @Override
    public void sendFinished(LocationInitiatorDetails details) {
        enqueue(toJson(details, null, "finished"));
    }

    public final void enqueue(JSONObject report) {
        LookoutRestRequest.Builder builder = new LookoutRestRequest.Builder("location", HttpMethod.POST, ContentType.JSON);
        builder.authRequired = true;
        builder.body = report.toString().getBytes(StandardCharsets.UTF_8);
        if (!queue.enqueue(new LookoutRestRequest(builder))) {
            LOGGER.error("Couldn't queue the location report " + report);
        }
    }

    /**
     * A known accuracy within the request's maximum (in metres) needs no further locating.
     */
    public static boolean isAccurateEnough(LocationInitiatorDetails details, LocationSnapshot location) {
        return (location.flags & 128) != 0 && location.accuracy <= details.getMaxLocationAccuracy();
    }

    /**
     * The report of one request: its command, the initiator and status, and the location when
     * there is one.
     */
    public static JSONObject toJson(LocationInitiatorDetails details, LocationSnapshot location, String status) {
        JSONObject json = new JSONObject();
        try {
            json.put("cmd_id", details.getCmdId());
            json.put("cmd_type", details.getCmdType());
            json.put("initiator", details.getLocationInitiator().name());
            json.put("status", status);
            if (location != null) {
                JSONObject fix = new JSONObject();
                fix.put("latitude", location.latitude);
                fix.put("longitude", location.longitude);
                fix.put("accuracy", location.accuracy);
                fix.put("altitude", location.altitude);
                fix.put("speed", location.speed);
                fix.put("bearing", location.bearing);
                fix.put("time", location.time);
                json.put("location", fix);
            }
        } catch (JSONException e) {
            LOGGER.error("Couldn't build the location report", e);
        }
        return json;
    }
}
