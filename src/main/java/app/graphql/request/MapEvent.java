/*
 * Event carrying only a data map; it has no id, so getId returns null.
 */
package app.graphql.request;

import java.util.Map;

public final class MapEvent implements Event2 {

    public final Map<String, Object> data;

    public MapEvent(Map<String, ? extends Object> map) {
        this.data = (Map<String, Object>) map;
    }

    @Override
    public String getId() {
        return null;
    }
}
