/*
 * Remembers when paths were last marked scanned, in a synchronized LRU map of at most 100 paths,
 * with a two-hour time to live that the scan engine checks.
 */
package com.peltara.filesecurity.internal;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.map.LRUMap;

public final class ScannedFileCache {
    public static final long DEFAULT_TTL_MILLIS = TimeUnit.HOURS.toMillis(2);
    public final Map<String, CacheEntry> entries = Collections.synchronizedMap(new LRUMap(100));
    public final long ttlMillis = DEFAULT_TTL_MILLIS;

    public final void markScanned(String path) {
        // Null paths are ignored, and marking a path again refreshes its time.
        if (path == null) {
            return;
        }
        CacheEntry entry = new CacheEntry(System.currentTimeMillis());
        entries.put(path, entry);
    }

    public static final class CacheEntry {
        public final long scannedAtMillis;

        public CacheEntry(long j) {
            this.scannedAtMillis = j;
        }
    }
}
