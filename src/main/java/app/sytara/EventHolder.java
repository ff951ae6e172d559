package app.sytara;

import com.peltara.sytara.Event;

/**
 * Wraps a Sytara event so it can be passed along to the Sytara client.
 *
 */
public final class EventHolder {
    /**
     * Holds one built event; requests are built from lists of these.
     */
    public final Event event;

    public EventHolder(Event event) {
        this.event = event;
    }
}
