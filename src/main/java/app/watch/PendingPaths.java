/*
 * Holds sorted, de-duplicated paths awaiting a later watch attempt. scheduled marks that a flush
 * is pending, and both are guarded by lock.
 */
package app.watch;

import java.util.TreeSet;

public final class PendingPaths {
    public final TreeSet pendingPaths = new TreeSet();
    public final Object lock = new Object();
    public boolean scheduled = false;
}
