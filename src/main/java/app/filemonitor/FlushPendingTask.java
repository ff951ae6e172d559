package app.filemonitor;

import app.watch.FsmCore;
import app.watch.PendingPaths;

import com.peltara.filesecurity.internal.PathChangeDispatcher;
import com.peltara.filesecurity.internal.ScanRequestHandler;

import filescan.ScanTask;

import java.util.TreeSet;

import scanning.PathSetListener;
import scanning.ScanScheduler;
import scheduler.api.JobStoreProvider;

/** Task to flush pending paths out to the file system scanner */
public final class FlushPendingTask extends FsmTask {
    /** Pending paths to flush */
    public final PendingPaths pending;

    /**
     * Construct task with given FSM instance.
     *
     * @param fsm instance of the FSM to flush paths to
     */
    public FlushPendingTask(FsmCore fsm, PendingPaths pending) {
        super(fsm);

        this.pending = pending;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FlushPendingTask)) {
            return false;
        }

        final FlushPendingTask that = (FlushPendingTask) o;

        final boolean thisEmpty = pending == null;
        final boolean thatEmpty = that.pending == null;

        final boolean both = thisEmpty && thatEmpty;
        // A null pending on both sides counts as equal.
        return super.equals(o) && (both || that.pending.equals(pending));
    }

    @Override
    public void run() {
        TreeSet<String> paths;

        // The lock is held only to copy and clear the set. Listeners and scheduling below run
        // without it.
        synchronized (pending.lock) {
            // A TreeSet gives listeners a sorted, de-duplicated copy that later additions cannot
            // change.
            paths = new TreeSet<String>(pending.pendingPaths);
            pending.pendingPaths.clear();
            pending.scheduled = false;
        }

        if (paths.isEmpty()) {
            return;
        }

        // Now that the pending set is cleared, further paths will schedule another flush.

        final ScanRequestHandler handler = (ScanRequestHandler) fsm.fileSecurityContext;
        final PathChangeDispatcher dispatcher = handler.dispatcher;
        for (PathSetListener pathListener : dispatcher.listeners) {
            pathListener.onPathsAdded(paths);
        }

        // Schedule a scan for every target that doesn't have one scheduled yet
        final ScanScheduler scheduler = dispatcher.scanScheduler;
        for (PathChangeDispatcher.ScanTarget target : scheduler.targets) {
            ScanTask task = ScanScheduler.toScanTask(target);
            JobStoreProvider jobStoreProvider = scheduler.jobStoreProvider;
            // Checks first so each target has at most one scheduled scan.
            if (!jobStoreProvider.get().isScheduled(task)) {
                jobStoreProvider.get().schedule(task);
            }
        }
    }
}
