/*
 * Assigns each distinct path a sequential long id, starting at 0 in first-seen order. The
 * bidirectional map gives lookups in both directions, and the lock makes concurrent callers
 * receive distinct ids.
 */
package filescan;

import org.apache.commons.collections4.bidimap.DualHashBidiMap;

public final class PathIdMap {
    public final DualHashBidiMap idMap;
    public long nextId;

    public PathIdMap() {
        this.idMap = new DualHashBidiMap();
    }

    public final long idFor(final String path) {
        synchronized (this) {
            Long id = (Long) this.idMap.getKey(path);
            if (id == null) {
                id = (Long) this.nextId;
                ++this.nextId;
                this.idMap.put(id, path);
            }
            return id;
        }
    }
}
