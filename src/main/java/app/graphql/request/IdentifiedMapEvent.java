package app.graphql.request;

import java.util.Map;

/**
 * Event pairing an id with a data map. The caller's map is kept as the same reference,
 * unchecked-cast to Object values.
 */
public final class IdentifiedMapEvent implements Event2 {

    public final Map<String, Object> data;
    public final String eventId;

    public IdentifiedMapEvent(String id, Map<String, ? extends Object> map) {
        this.eventId = id;
        this.data = (Map<String, Object>) map;
    }

    @Override
    public String getId() {
        return this.eventId;
    }
}
