/*
 * Event pairing an id with a map of data. The map is stored as given, not copied, so later changes
 * by the caller show through.
 */
package app.graphql.request;

import java.util.Map;

public final class IdentifiedDataEvent implements Event2 {
    public final Map<String, Object> data;
    public final String eventId;

    public IdentifiedDataEvent(String id, Map<String, ? extends Object> map) {
        this.eventId = id;
        this.data = (Map<String, Object>) map;
    }

    @Override
    public String getId() {
        return this.eventId;
    }
}
