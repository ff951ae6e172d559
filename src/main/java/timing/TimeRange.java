/*
 * Holds a fixed start and end, a version fixed at 2, and a volatile cursor that begins at start.
 */
package timing;

public final class TimeRange {
    public final int version;
    public volatile long cursor;
    public final long start;
    public final long end;

    public TimeRange(long start, long end) {
        this.version = 2;
        this.start = start;
        this.end = end;
        this.cursor = start;
    }
}
