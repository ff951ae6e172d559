/*
 * Singleton holding records by id; both map fields point to the one HashMap created in the static
 * block, so a change made through either is seen through both. getEvent returns null for an
 * unknown id.
 */
package threat.model;

import java.util.HashMap;

public final class ThreatStore {
    public static final ThreatStore INSTANCE;
    public HashMap<Long, ThreatRecord> eventsById;
    public HashMap<Long, ThreatRecord> eventsByIdAlias;

    static {
        ThreatStore store = new ThreatStore();
        store.eventsByIdAlias = store.eventsById = new HashMap<Long, ThreatRecord>();
        INSTANCE = store;
    }

    public final ThreatRecord getEvent(long id) {
        return this.eventsById.containsKey(id) ? this.eventsById.get(id) : null;
    }
}
