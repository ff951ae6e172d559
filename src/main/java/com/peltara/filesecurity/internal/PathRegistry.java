package com.peltara.filesecurity.internal;

import org.apache.commons.collections4.bidimap.DualHashBidiMap;

public final class PathRegistry {
    public final DualHashBidiMap idsByPath = new DualHashBidiMap();
    /**
     * Ids count up from 0 and are never reused. The bidi map keeps the id-to-path and path-to-id
     * lookups in step.
     */
    public long nextId = 0;

    // Returns a stable id for the path, assigning the next free one on first use.
    public final long idFor(String path) {
        long id;
        synchronized (this) {
            Long key = (Long) idsByPath.getKey(path);
            if (key == null) {
                key = nextId++;
                idsByPath.put(key, path);
            }
            id = key;
        }
        return id;
    }
}
