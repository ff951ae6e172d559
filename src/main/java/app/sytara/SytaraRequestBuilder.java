/*
 * Turns events into POST requests for the sytara service, either as one batch of protobuf-encoded
 * events or as a single prepared body.
 */
package app.sytara;

import app.animation.AppUtils;

import com.peltara.sytara.Event;
import com.peltara.sytara.EventList;
import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.RetryPolicy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

// This class encapsulates the logic for how to make HTTP request objects
// for sending to the Sytara service.
// A list of events is consolidated into a single EventList request.
public final class SytaraRequestBuilder
{
    /**
     * Expects a non-empty list of EventHolder items: an empty list fails at get(0) with
     * IndexOutOfBoundsException, and any other element type fails the cast. The channel, event
     * type and id for the whole batch come from the first event only; with three events, the
     * headers carry the first event's channel.
     */
    public final LookoutRestRequest buildBatchRequest(final LinkedList list) {
        final EventList.Builder eventList = new EventList.Builder();
        final ArrayList<Event> list2 = new ArrayList<Event>(list.size());
        final Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            list2.add(((EventHolder)iterator.next()).event);
        }
        eventList.events(list2);
        final Event event = list2.get(0);
        return this.buildRequest(eventList.build().toByteArray(), event.channel, event.event_type, event.event_id, ContentType.PROTOBUF);
    }
    
    public final LookoutRestRequest buildRequest(final byte[] content, final String channel, final String eventType, final String eventId, final ContentType contentType) {
        final HashMap headers = AppUtils.mapOfPairs("Sytara-Channel", channel, "Event-Type", eventType);
        final LookoutRestRequest.Builder builder = new LookoutRestRequest.Builder("sytara", HttpMethod.POST, contentType);
        // The event type serves both as the request path and as the Event-Type header, and the
        // event id becomes the request's unique id.
        builder.path = eventType;
        builder.uniqueId = eventId;
        builder.headers = headers;
        builder.body = content;
        builder.retryPolicy = RetryPolicy.NO_RETRY;
        return new LookoutRestRequest(builder);
    }
}
