/*
 * Builds POST requests for a named source with retries switched off. Events are encoded either as
 * a JSON array or as a protobuf EventList. Both paths end in buildRequest, which sets the source
 * name, content type, event type and body on a LookoutRestRequest.Builder.
 */
package com.peltara.sytara;

import com.peltara.network.Charsets2;
import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.RetryPolicy;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

public class SytaraClient {
    /**
     * Passed as the first argument of every request builder this client creates.
     */
    final String sourceName;

    /**
     * The default source name is "sytara".
     */
    public SytaraClient() {
        this("sytara");
    }

    public SytaraClient(String sourceName) {
        this.sourceName = sourceName;
    }

    /**
     * Wraps the single event in a one-element list, so it goes through the protobuf path.
     */
    public LookoutRestRequest buildEventRequest(SytaraEvent event) {
        List<SytaraEvent> events = new LinkedList<SytaraEvent>();
        events.add(event);

        return buildProtobufRequest(events);
    }
    /**
     * Each event's toJson output is appended in list order. The UTF-8 body is sent with a null
     * event type, since the JSON path sets none.
     */
    public LookoutRestRequest buildJsonRequest(List<JsonEvent> events)
        throws SytaraDispatchException {

        JSONArray jsonArray = new JSONArray();
        for (JsonEvent event : events) {
            jsonArray.put(event.toJson());
        }

        return buildRequest(
                jsonArray.toString().getBytes(Charsets2.UTF_8),
                null,
                ContentType.JSON
            );
    }

    public LookoutRestRequest buildProtobufRequest(List<SytaraEvent> sytaraEvents) {
        EventList.Builder b = new EventList.Builder();

        List<Event> events = new ArrayList<>(sytaraEvents.size());
        for (SytaraEvent sytaraEvent : sytaraEvents) {
            events.add(sytaraEvent.getEvent());
        }

        b.events(events);

        // The event type comes from the first event only, so the list must be non-empty. An empty
        // list makes events.get(0) throw IndexOutOfBoundsException.
        return buildRequest(b.build().toByteArray(),
                            events.get(0).event_type,
                            ContentType.PROTOBUF);
    }

    protected LookoutRestRequest buildRequest(byte[] data,
                                           String eventType,
                                           ContentType contentType) {

        LookoutRestRequest.Builder builder = new LookoutRestRequest.Builder(sourceName, HttpMethod.POST, contentType);
        builder.eventType(eventType);
        builder.body(data);
        // NO_RETRY is set on every request, so a failed send is not retried at this level.
        builder.retryPolicy(RetryPolicy.NO_RETRY);

        return builder.build();
    }
}
