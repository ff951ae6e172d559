/*
 * Scans queued paths: addPaths fills pendingPaths, and run optionally checks the battery, then
 * claims the inherited running flag so that only one run on an instance proceeds at a time. Each
 * path is mapped through u1_2.u to a directory and walked by a FileTreeWalker driving a
 * PathTrackingVisitor built from the FileScanEngine. Directories walked earlier in the same run
 * let nested ones be skipped.
 */
package filescan;

import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.gms.internal.play_billing.u1_2;
import com.peltara.filesecurity.internal.FileScanEngine;
import com.peltara.filesecurity.internal.PathTrackingVisitor;
import com.peltara.shaded.slf4j.Logger;

import app.device2.FileIoUtils;
import app.device2.PolicyFileExtractor;
import app.di.components.ServiceLocator;
import app.mounts.FileTreeWalker;
import com.peltara.shaded.slf4j.LoggerFactory;
import provider.CopyServiceProvider;
import app.taskparams.TaskParams;

import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListSet;

public final class FileScanTask extends ScanTaskBase {
    public static final Logger LOGGER;
    
    static {
        LOGGER = LoggerFactory.getLogger(FileScanTask.class.getName());
    }
    
    /**
     * Iterates in PathPriorityComparator order, and its iterator tolerates the removals made
     * during run.
     */
    public final ConcurrentSkipListSet<String> pendingPaths =
            new ConcurrentSkipListSet<String>(new PathPriorityComparator());
    public final FileScanEngine scanConfig;
    
    public FileScanTask(FileScanEngine scanConfig) {
        this.scanConfig = scanConfig;
    }
    
    public static final class PathPriorityComparator implements Comparator {
        @Override
        public final int compare(Object lhs, Object rhs) {
            String lhsPath = (String) lhs;
            String rhsPath = (String) rhs;
            // The smaller countSeparators value sorts first, and a tie falls back to
            // String.compareTo, so 0 means identical strings and distinct paths are never merged.
            int diff = FileIoUtils.countSeparators(lhsPath) - FileIoUtils.countSeparators(rhsPath);
            return diff == 0 ? lhsPath.compareTo(rhsPath) : diff;
        }
    }
    
    @Override
    public final void addPaths(TreeSet paths) {
        pendingPaths.addAll(paths);
    }
    
    @Override
    public final TaskResult run(TaskParams taskParams) {
        // Only tasks whose extras set this flag, as the hourly configuration does, must pass the
        // battery check.
        if (taskParams.extras.getBoolean("fsm_scanner_task_battery_required")) {
            Intent batteryIntent = PolicyFileExtractor
                    .getInstance()
                    .registerReceiverCompat(
                            ServiceLocator.get(CopyServiceProvider.class).application(),
                            null,
                            new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            if (batteryIntent == null) {
                LOGGER.warn("battery intent is null");
                LOGGER.getClass();
                return TaskResult.CONDITIONS_NOT_VALID;
            }
            boolean isCharged = false;
            int status = batteryIntent.getIntExtra("status", -1);
            // Only status values 2 and 5 go on to the level test; a missing status reads as -1 and
            // is rejected.
            if (status != 2 && status != 5) {
                LOGGER.getClass();
                return TaskResult.CONDITIONS_NOT_VALID;
            } else {
                int level = batteryIntent.getIntExtra("level", -1);
                int scale = batteryIntent.getIntExtra("scale", -1);
                // The integer percentage must exceed 25: level 30 of scale 100 passes, while level
                // 51 of scale 200 gives 5100/200 = 25 and fails. A non-positive scale always
                // fails.
                if (scale > 0 && (level * 100) / scale > 25) {
                    isCharged = true;
                }
            }
            if (!isCharged) {
                LOGGER.getClass();
                return TaskResult.CONDITIONS_NOT_VALID;
            }
        }
        
        // Atomically claims the flag; a concurrent run on this instance returns ALREADY_RUNNING
        // without touching the queue.
        if (!this.running.compareAndSet(false, true)) {
            LOGGER.getClass();
            return TaskResult.ALREADY_RUNNING;
        }
        TaskResult result = null;
        TreeSet<String> dirs = new TreeSet<String>();
        outer:
        for (String path : this.pendingPaths) {
            if (Thread.currentThread().isInterrupted()) {
                result = TaskResult.CANCELLED;
                break;
            }
            final String dir = u1_2.u(path);
            // headSet holds walked directories that sort before dir, which includes every string
            // prefix of it, and a prefix match dequeues the path. An identical dir is absent from
            // headSet and is walked again.
            for (String doneDir : dirs.headSet(dir)) {
                if (dir.startsWith(doneDir)) {
                    // dir is subdirectory of a directory that's already been scanned
                    LOGGER.getClass();
                    this.pendingPaths.remove(path);
                    continue outer;
                }
            }
            try {
                final FileScanEngine scan = this.scanConfig;
                final PathTrackingVisitor visitor = new PathTrackingVisitor(scan);
                FileTreeWalker fileWalker = new FileTreeWalker(visitor);
                fileWalker.walk(new File(dir));
                // Recorded only after a successful walk, and the path stays in pendingPaths.
                dirs.add(dir);
            } catch (IOException e) {
                LOGGER.error("Unable to scan directory: " + e);
                // A directory that fails is dropped from the queue, so later runs do not retry it.
                this.pendingPaths.remove(path);
            }
        }
        // Without interruption the loop counts as SUCCESS, even if some directories failed.
        if (result == null) {
            result = TaskResult.SUCCESS;
        }
        this.running.set(false);
        return result;
    }
}
