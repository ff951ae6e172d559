package app.filemonitor;

import app.mounts.MountsScanner;
import app.mounts.PathRules;
import app.mounts.RuleAwareWalker;
import app.mounts.ScanListener;
import app.watch.FileChangeType;
import app.watch.FsmCore;
import app.watch.MonitorRule;
import app.watch.PathWatcher;

import com.peltara.shaded.slf4j.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Set;

import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Main routine of the File System Monitor. This will scan the mounts list to obtain a PathRules
 * object and then process that list, passing off subtrees to be crawled and initializing inotify
 * for all non-ignored mounts.
 */
public final class PathMonitorTask extends FsmTask {
    /** Logger instance */
    public static final Logger LOG = LoggerFactory.getLogger(PathMonitorTask.class.getName());

    /** Instance of the path monitor that can generate our list of paths */
    public final MountsScanner pathMonitor;

    /** Listener to generate directory and file events */
    public final FsmFileListener listener;

    /** Cached last known PathRules object */
    public PathRules previousPathList;

    /**
     * Construct the task, and its dependencies
     *
     * @param fsm instance of the FSM to operate on
     */
    public PathMonitorTask(FsmCore fsm, FsmCore.Options options) {
        super(fsm);

        pathMonitor = new MountsScanner(options);
        listener = new FsmFileListener();
        listener.fsm = fsm;

        previousPathList = null;
    }

    /**
     * Process a PathRules object and crawl or watch the directories of each rule marked for
     * scanning that is new or newly recursive.
     */
    public void processPathList(PathRules pathList) throws IOException {
        // Recorded before the loop, so the next call compares against this list even if this pass
        // returns early on interrupt.
        PathRules lastPathList = previousPathList;
        previousPathList = pathList;

        for (PathRules.Rule rule : pathList.rules) {
            // Checked per rule, so an interrupt stops the pass between rules.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }

            // Only SCAN rules are crawled or watched. Other actions matter only as the previous
            // state of a path.
            if (PathRules.RuleAction.SCAN != rule.action) {
                continue;
            }

            PathRules.Rule last = null;
            String curPath = rule.path;

            if (null != lastPathList) {
                // Linear search by exact path string. The first match wins.
                for (int i = 0; i < lastPathList.rules.size(); ++i) {
                    PathRules.Rule tmp = lastPathList.rules.get(i);
                    if (tmp.path.equals(curPath)) {
                        last = tmp;
                        break;
                    }
                }
            }

            final boolean recurse = rule.recursive;

            // Check to see if we need to crawl this directory.
            // If the directory was previously ignored, or it wasn't previously in the
            // rules list then it is 'new', and always needs to be crawled. If it was
            // previously not set for recursion then it only needs to be crawled if the new
            // version is set for recursion.
            if ((null == last) || PathRules.RuleAction.IGNORE == last.action
                || (!last.recursive && recurse)) {
                File dir = new File(curPath);
                if (dir.isDirectory()) {
                    // Recursive rules walk the whole tree under the new rule list, which
                    // previousPathList now holds.
                    if (recurse) {
                        File newDir = dir.getAbsoluteFile();
                        if (Thread.currentThread().isInterrupted()) {
                            // Skips the walk. The next iteration's check then ends the pass.
                            continue;
                        }

                        try {
                            new RuleAwareWalker(previousPathList, listener).walk(newDir);
                        } catch (IOException e) {
                            LOG.warn("Error crawling " + newDir, e);
                        }
                    } else {
                        // Non-recursive rules watch only this directory, with no rules attached.
                        listener.onDirectory(dir, Collections.emptySet());
                    }
                }
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || PathMonitorTask.class != o.getClass()) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        PathMonitorTask that = (PathMonitorTask) o;

        if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
            return false;
        }
        if (pathMonitor != null ? !pathMonitor.equals(that.pathMonitor)
                : that.pathMonitor != null) {
            return false;
        }
        // previousPathList changes on every processPathList call, so equality and hashCode change
        // with it.
        return previousPathList != null ? previousPathList.equals(that.previousPathList)
                : that.previousPathList == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result *= 31;
        result += listener != null ? listener.hashCode() : 0;
        result *= 31;
        result += pathMonitor != null ? pathMonitor.hashCode() : 0;
        result *= 31;
        result += previousPathList != null ? previousPathList.hashCode() : 0;
        return result;
    }

    @Override
    public void run() {
        try {
            PathRules pathList = pathMonitor.scan();
            processPathList(pathList);
        } catch (Throwable t) {
            // Throwable is caught so a failed scan is logged rather than escaping run.
            LOG.error("Unexpected failure of FSM monitoring path list", t);
        } finally {
            // release runs whether the scan succeeds or throws.
            fsm.release();
        }
    }

    /**
     * fsm must be set before any callback. The enclosing constructor sets it.
     */
    public static final class FsmFileListener implements ScanListener {
        /** FSM core to register watches and queue crawls with */
        public FsmCore fsm;

        @Override
        public void onDirectory(File directory, Set<MonitorRule> rules) throws IOException {
            final String path = directory.getAbsolutePath();
            final PathWatcher inotify = fsm.inotifyMonitor;
            final PathWatcher.WatchResult resw;
            // Watching is done under the PathWatcher's monitor, so it is serialized with other
            // code that locks the same object.
            synchronized (inotify) {
                // inotify event mask
                final FileChangeType type = new FileChangeType(462);

                resw = inotify.startWatching(path, true, type);
            }

            // When no watch descriptors are left, the path is queued for a crawl instead. Every
            // other result registers the rules against the path's descriptor.
            if (PathWatcher.WatchResult.FAIL_NO_DESCRIPTORS == resw) {
                fsm.queueCrawl(path);
            } else {
                fsm.addRules(inotify.getWatchDescriptor(path), rules);
            }
        }

        @Override
        public void onFile(File file, Set<MonitorRule> rules) throws IOException {}
    }
}
