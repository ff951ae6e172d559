/*
 * Waits for a watched path to go quiet, then has it crawled. Each run looks up the entry for
 * pathId in the FSM's path table. If fewer than delayMs have passed since the entry's last event,
 * the task reschedules itself for the remaining time. If the entry is still in the pending moves,
 * it polls until a deadline. Otherwise it notifies the rule listeners, asks the crawler to crawl
 * the path and removes the entry.
 */
package app.filemonitor;

import app.watch.FsmCore;
import app.watch.MonitorRule;
import app.watch.WatchEntry;
import app.watch.WatchTable;

import com.peltara.filesecurity.internal.ScanRequestHandler;

import rootdetection2.RootDetectionMonitor;

/** This timer task will schedule a directory crawl if the watched path has quiesced. */
public final class QuiesceRetryTask extends FsmTask {
    public final int pathId;
    /**
     * Passed to fsm.getRules to choose which rules are notified, and carried unchanged into every
     * rescheduled retry.
     */
    public final int attempt;

    public QuiesceRetryTask(FsmCore fsm, int pathId, int attempt) {
        super(fsm);

        this.pathId = pathId;
        this.attempt = attempt;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof QuiesceRetryTask)) {
            return false;
        }

        QuiesceRetryTask that = (QuiesceRetryTask)o;
        return super.equals(o) && that.pathId == pathId && that.attempt == attempt;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // pathId and attempt are summed, so (1,2) and (2,1) share a hash, while equals still tells
        // them apart.
        return 31 * result + pathId + attempt;
    }

    @Override
    public void run() {
        WatchTable table = fsm.pathTable;
        WatchEntry entry = table.entriesById.get(pathId);
        if (null == entry) {
            // A missing entry ends the retry chain without a crawl.
            return;
        }

        long since = System.currentTimeMillis() - entry.lastEventTime;
        // Example: with delayMs 500 and a last event 200 ms ago, unquiesced is 300, so the task is
        // rescheduled about 300 ms later.
        long unquiesced = entry.delayMs - since;

        if (unquiesced > 0) {
            // Not quiesced - need to reschedule
            entry.setDepth(entry.depth + 1);
            long next = entry.delayMs - (System.currentTimeMillis() - entry.lastEventTime);
            fsm.scheduleTask(new QuiesceRetryTask(fsm, pathId, attempt), next);
        } else if (table.pendingMoves.containsValue(entry)) {
            long maxDelay = entry.delayMs + 20L;
            // With delayMs 500, the deadline falls 520 ms after the last event, and curDelay goes
            // non-positive once that time passes.
            long curDelay = maxDelay - (System.currentTimeMillis() - entry.lastEventTime);
            String info = FsmCore.logger.isDebugEnabled() ? entry.path : "* Path hidden *";
            if (curDelay <= 0) {
                FsmCore.logger.error("FsmCore Quiesce retry exceeded timeout for {} "
                                     + "before we received MOVED_TO", info);

                // Timed out waiting for MOVED_TO: notify the rule listeners and crawl again
                for (MonitorRule rule : fsm.getRules(attempt)) {
                    if (null != rule.listener) {
                        if (0 != (entry.flags & 8)) {
                            ((RootDetectionMonitor)rule.listener).scheduleOneShotCheck();
                        }
                    }
                }

                ((ScanRequestHandler) fsm.fileSecurityContext).crawler.crawlDirectory(entry.path);
                table.removeEntry(entry);
            } else {
                // Still within the deadline, so the task polls again after 10.
                fsm.scheduleTask(new QuiesceRetryTask(fsm, pathId, attempt), 10);
            }
        } else {
            // Notify the rule listeners and crawl the path
            for (MonitorRule rule : fsm.getRules(attempt)) {
                if (null != rule.listener) {
                    if (0 != (entry.flags & 8)) {
                        ((RootDetectionMonitor)rule.listener).scheduleOneShotCheck();
                    }
                }
            }

            ((ScanRequestHandler) fsm.fileSecurityContext).crawler.crawlDirectory(entry.path);
            // Once the entry is removed, any later retry for this pathId stops at the null check.
            table.removeEntry(entry);
        }
    }
}
