/*
 * Immutable record of one cached scan result, carrying the fields that CacheDatabase stores in t1
 * columns c2 to c9.
 */
package app.cache4;

public final class CacheEntry {
    public final long expires;
    public final int fsoResult;
    public final String infName;
    public final String key;
    public final String detail;
    public final String signature;
    public final int source;
    public final int version;

    /**
     * Fixes source at 4 and detail at null, and keeps the key exactly as given.
     */
    public CacheEntry(String key, long expires, int fsoResult, String infName, String signature, int version) {
        this.key = key;
        this.expires = expires;
        this.fsoResult = fsoResult;
        this.infName = infName;
        this.source = 4;
        this.detail = null;
        this.signature = signature;
        this.version = version;
    }

    public CacheEntry(String key, long expires, int fsoResult, String infName, int source, String detail, String signature, int version) {
        String checkedKey;
        // Keys that are neither hex digests nor dotted names are blanked
        if (!key.matches("[0-9A-Fa-f]+") && !key.contains(".")) {
            checkedKey = "";
        } else {
            checkedKey = key;
        }
        this.key = checkedKey;
        this.expires = expires;
        this.fsoResult = fsoResult;
        this.infName = infName;
        this.source = source;
        this.detail = detail;
        this.signature = signature;
        this.version = version;
    }
}
