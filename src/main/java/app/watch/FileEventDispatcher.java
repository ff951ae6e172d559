/*
 * Handles native inotify events and starts tree walks for new rules. handleEvent records each
 * event on a WatchEntry in the shared WatchTable and schedules a QuiesceRetryTask on FsmCore's
 * executor after the entry's backoff delay. An entry that is already queued by unique id only has
 * its last-event time refreshed, so repeated events on a busy path add no further tasks. crawl
 * walks a readable path with a FileTreeWalker that is given the FileSecurityCrawler as its
 * visitor.
 */
package app.watch;


import app.filemonitor.QuiesceRetryTask;
import app.mounts.FileTreeWalker;
import com.peltara.fsm.core.INotifyEvent;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;
import rootdetection2.RootDetectionMonitor;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

public final class FileEventDispatcher {
    public static final Logger logger = LoggerFactory.getLogger(FileEventDispatcher.class.getName());
    public final FsmCore fsm;
    public final WatchTable pathTable;
    public final FileSecurityCrawler crawler;

    public FileEventDispatcher(FsmCore fsmCore, WatchTable watchTable) {
        this.fsm = fsmCore;
        this.pathTable = watchTable;
        this.crawler = new FileSecurityCrawler(fsmCore, fsmCore);
    }

    /**
     * An unreadable root is skipped without logging. An IOException from the walk is logged and
     * not rethrown, so a partial walk leaves whatever watches it already added.
     */
    public final void crawl(String str, Set<MonitorRule> set) {
        File file = new File(str);
        if (set != null) {
            for (MonitorRule monitorRule : set) {
                if (monitorRule.mListener != null && monitorRule.mNotifyLevel.hasFlag(256)) {
                    RootDetectionMonitor.logger.getClass();
                }
            }
        }
        if (!file.canRead()) {
            return;
        }
        FileTreeWalker fileTreeWalker = new FileTreeWalker(this.crawler, set);
        try {
            fileTreeWalker.walk(file);
        } catch (IOException e) {
            logger.warn("Error crawling " + str, (Throwable) e);
        }
        this.fsm.fileSecurityContext.getClass();
    }

    public final void handleEvent(INotifyEvent iNotifyEvent) {
        String str = iNotifyEvent.path;
        WatchTable watchTable = this.pathTable;
        WatchEntry findByPath = watchTable.findByPath(str);
        HashMap hashMap = watchTable.entriesByUniqueId;
        // An entry found by path counts as queued only if it is also a value in the unique-id map.
        // Otherwise it is handled as a new event below.
        if (!hashMap.containsValue(findByPath)) {
            findByPath = null;
        }
        if (findByPath != null) {
            findByPath.lastEventTime = System.currentTimeMillis();
        } else {
            WatchEntry watchEntry = (WatchEntry) watchTable.entriesByPath.get(str);
            if (watchEntry == null) {
                watchEntry = new WatchEntry(str);
                watchTable.entriesByPath.put(str, watchEntry);
            }
            // This is the first event since the entry left the id map. It gets the next id (the
            // sequence starts at 7) and is registered as queued.
            if (!hashMap.containsValue(watchEntry)) {
                int i = watchTable.nextId;
                watchTable.nextId = i + 1;
                watchEntry.uniqueId = i;
                watchEntry.setDepth(0);
                watchEntry.lastEventTime = System.currentTimeMillis();
                hashMap.put(Integer.valueOf(i), watchEntry);
            }
            // Resetting depth to 0 puts the delay back at the 500 ms base. The event's mask bits
            // accumulate in flags until the scheduled task handles them.
            watchEntry.setDepth(0);
            watchEntry.flags |= iNotifyEvent.mask;
            this.fsm.scheduleTask(new QuiesceRetryTask(this.fsm, watchEntry.uniqueId, iNotifyEvent.eventId), watchEntry.delayMs);
        }
    }
}
