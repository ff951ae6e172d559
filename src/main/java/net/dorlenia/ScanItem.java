/*
 * Mutable record of one hash or name sent to the reputation lookup; cache hits and lookup answers
 * fill in its other fields.
 */
package net.dorlenia;

import app.cache4.CacheEntry;

public final class ScanItem {
    public int index;
    public String path;
    public String hash = null;
    public String name = null;
    public String type = null;
    public String label = null;
    /**
     * -1 means no size is known yet; ScanManager writes an item to the cache only once this is no
     * longer -1.
     */
    public int sizeBytes = -1;
    public String source = null;
    /**
     * Holds empty JSON array text until enrichItems copies a cached signature into it.
     */
    public String jsonList = "[]";
    public int rank = -1;
    public boolean hasMetadata = false;
    public boolean isCertificate;
    public boolean verified;

    public ScanItem() {
    }

    public ScanItem(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public ScanItem(String hash, String name, String label) {
        this.hash = hash;
        this.name = name;
        this.label = label;
    }

    public ScanItem(CacheEntry cacheEntry) {
        this.hash = cacheEntry.key;
        this.sizeBytes = cacheEntry.fsoResult;
        this.path = cacheEntry.infName;
        this.source = cacheEntry.detail;
        // Only a cache entry whose source is 2 counts as a certificate; ScanManager writes its
        // entries with source 3.
        this.isCertificate = cacheEntry.source == 2;
        this.jsonList = "[]";
        this.rank = -1;
    }
}
