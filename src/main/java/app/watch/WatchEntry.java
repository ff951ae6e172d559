/*
 * Tracks per-path event debouncing: the event mask gathered so far, the id under which the entry
 * is queued, its watch descriptor and a retry delay derived from depth.
 */
package app.watch;

public final class WatchEntry {
    public int depth;
    public long delayMs;
    public int flags = 0;
    public long lastEventTime;
    public String path;
    public int uniqueId;
    public int watchDescriptor;

    public WatchEntry(String str) {
        this.path = str;
        setDepth(0);
    }

    // Backoff delay: 500 ms doubled per level, capped at 20 times the base.
    public final void setDepth(int depth) {
        this.depth = depth;
        // Example: depth 1 gives 1000 ms, depth 3 gives 4000 ms, and depth 5 or more gives 20 ×
        // 500 = 10000 ms. Depth 0 or a negative depth gives 500 ms.
        this.delayMs = depth > 0 ? Math.min((int) Math.pow(2.0d, depth), 20) * 500 : 500L;
    }

    public final String toString() {
        return String.format("('%s', m = %s, q= %s, t = %s)", this.path, Integer.valueOf(this.watchDescriptor), Integer.valueOf(this.uniqueId), Long.valueOf(this.lastEventTime));
    }
}
