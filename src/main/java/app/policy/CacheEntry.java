/*
 * A plain mutable holder for a key alias, a key size and an OtaInfo value, set directly or through
 * the constructor.
 */
package app.policy;

import app.ota.OtaInfo;

public final class CacheEntry {
    public String keyAlias;
    public int keySize;
    public OtaInfo keyMaterial;

    public CacheEntry() {
    }

    public CacheEntry(String keyAlias, int keySize, OtaInfo keyMaterial) {
        this.keyAlias = keyAlias;
        this.keySize = keySize;
        this.keyMaterial = keyMaterial;
    }
}
