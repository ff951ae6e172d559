/*
 * Immutable pair of an enabled flag and a maximum size; DEFAULT has caching off and size 0.
 */
package app.cache2;

public final class CacheSettings {
    public static final CacheSettings DEFAULT = new CacheSettings(false, 0);
    public final boolean enabled;
    public final int maxSize;

    public CacheSettings(boolean z, int i) {
        this.enabled = z;
        this.maxSize = i;
    }
}
