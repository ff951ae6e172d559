/*
 * Sends one SytaraJsonEvent as a JSON array holding a single object with event_id, channel,
 * timestamp, event_type and event_data. send builds that array and encodes it as UTF-8.
 * SytaraRequestBuilder then wraps it in a LookoutRestRequest, using the event's channel, type name
 * and id and the JSON content type. dispatch puts the request on the persistent queue. JSON
 * errors, a null event type and queue refusals all reach the caller as SytaraException.
 */
package app.lanrirel;

import app.device2.CharsetConstants;
import app.device2.DateFormatter;
import app.sytara.SytaraJsonEvent;
import app.sytara.SytaraRequestBuilder;
import app.sytara.SenderListener;
import app.sytara.TheftEventType;
import app.persistentqueue.PersistentRequestQueue;

import com.peltara.metronclient.SytaraException;
import com.peltara.restclient.ContentType;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.RestClientProvider;
import com.peltara.shaded.slf4j.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends Sytara events by converting them to JSON and queueing the resulting REST request.
 */
public final class SytaraEventSender {

    public final PersistentRequestQueue dispatcher;

    public final SytaraRequestBuilder converter;

    public final RestClientProvider client;

    public final Set<SenderListener> listeners;

    public SytaraEventSender(PersistentRequestQueue dispatcher, SytaraRequestBuilder converter, RestClientProvider client, Set<SenderListener> listeners) {
        this.dispatcher = dispatcher;
        this.converter = converter;
        this.client = client;
        this.listeners = listeners;
    }

    /**
     * A refused enqueue is raised and wrapped at once, so callers only ever see SytaraException
     * from here.
     */
    public void dispatch(LookoutRestRequest request) throws SytaraException {
        try {
            if (!dispatcher.enqueue(request)) {
                throw new LookoutRestException("Unable to add request to queue");
            }
        } catch (LookoutRestException e) {
            // The original LookoutRestException is kept as the cause.
            throw new SytaraException("LookoutRestException while trying to dispatch request", e);
        }
    }

    public void send(SytaraJsonEvent sytaraJsonEvent) throws SytaraException {
        // The event goes into a one-element list, so the loop below runs once and the request
        // headers come from that same event.
        LinkedList<SytaraJsonEvent> eventList = new LinkedList<SytaraJsonEvent>();
        eventList.add(sytaraJsonEvent);
        SytaraRequestBuilder requestBuilder = this.converter;
        requestBuilder.getClass();
        JSONArray eventJsonArray = new JSONArray();
        for (SytaraJsonEvent event : eventList) {
            event.getClass();
            JSONObject eventJsonObj = new JSONObject();
            TheftEventType eventType = event.eventType;
            // A null event type fails the whole send with SytaraException before anything is
            // queued.
            if (eventType != null) {
                try {
                    eventJsonObj.put("event_id", event.eventId);
                    eventJsonObj.put("channel", eventType.getChannel().getChannelName());
                    // timestamp is taken as milliseconds since the epoch.
                    Date date = new Date(event.timestamp);
                    Logger logger = DateFormatter.LOG;
                    // A new formatter is made on each call. It renders the year through the
                    // seconds as yyyyMMdd, a literal T and HHmmss, then a zone offset such as
                    // +0000, in the device's default time zone.
                    eventJsonObj.put("timestamp", new SimpleDateFormat("yyyyMMdd'T'HHmmssZ", Locale.US).format(date));
                    eventJsonObj.put("event_type", eventType.getEventTypeName());
                    eventJsonObj.put("event_data", event.eventData);
                    eventJsonArray.put(eventJsonObj);
                } catch (JSONException jsonException) {
                    // JSON failures are rewrapped, so callers only handle SytaraException.
                    throw new SytaraException("JSONException while trying to create event json", jsonException);
                }
            } else {
                throw new SytaraException("EventType is null");
            }
        }
        SytaraJsonEvent firstEvent = (SytaraJsonEvent) eventList.get(0);
        // The channel, type name and id are read again from the first event for the request,
        // alongside the UTF-8 bytes of the whole array.
        dispatch(requestBuilder.buildRequest(eventJsonArray.toString().getBytes(CharsetConstants.utf8), firstEvent.eventType.getChannel().getChannelName(), firstEvent.eventType.getEventTypeName(), firstEvent.eventId, ContentType.JSON));
    }
}
