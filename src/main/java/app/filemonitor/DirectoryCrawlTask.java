package app.filemonitor;

import app.mounts.FileTreeWalker;
import app.mounts.PathRules;
import app.ota.RecursionMode;
import app.watch.FsmCore;
import app.watch.MonitorRule;

import com.peltara.shaded.slf4j.Logger;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;

import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Instance of a single directory crawl requested during execution.
 *
 * @see FileTreeWalker
 */
public final class DirectoryCrawlTask extends FsmTask {
    /** Logger instance */
    public static final Logger LOG =
            LoggerFactory.getLogger(DirectoryCrawlTask.class.getName());

    /** Rule that initiated the crawl */
    public final MonitorRule pathEntry;

    /** Save the flags for use with FileTreeWalker */
    public final RecursionMode recursionMode;

    /** Listener to receive crawl events */
    public final FsmCrawlListener listener;

    /** Rules built for this crawl */
    public final PathRules pathList;

    /** Rules handed to the crawl callbacks */
    public final HashSet visited;

    /**
     * Construct the task, and its dependencies
     *
     * @param fsm instance of the FSM to operate on
     * @param pe initiating rule that triggers this crawl
     */
    public DirectoryCrawlTask(FsmCore fsm, MonitorRule pe) {
        super(fsm);
        pathEntry = pe;
        // Starts with the initiating rule. The same set is handed to every crawl callback.
        visited = new HashSet();
        visited.add(pathEntry);
        pathList = new PathRules();

        // Without an initiating rule the crawl defaults to FULL_RECURSION.
        if (null != pathEntry) {
            recursionMode = pathEntry.recursionDepth;
        } else {
            recursionMode = RecursionMode.FULL_RECURSION;
        }
        // Built last, because the listener reads recursionMode from this task.
        listener = new FsmCrawlListener(this, fsm);
    }

    /** {@inheritDoc} */
    @Override
    public void run() {
        try {
            File directory = new File(pathEntry.basePath);

            if (directory.isDirectory()) {
                // NO_RECURSION crawls only the base directory, with no tree walk.
                if (RecursionMode.NO_RECURSION == recursionMode) {
                    listener.crawlPath(directory.getAbsolutePath(), visited);
                } else {
                    File absolute = directory.getAbsoluteFile();

                    try {
                        // The root is recorded as a recursive SCAN rule before the walk starts.
                        pathList.addRule(absolute.getPath(), PathRules.RuleAction.SCAN, true);
                        new FileTreeWalker(listener, visited).walk(absolute);
                    } catch (IOException e) {
                        LOG.warn("Error crawling " + absolute, e);
                    }
                }
            } else {
                // A base path that is not a directory is reported as a file, so it is crawled only
                // in NOTIFY_ON_FILE mode.
                listener.onFile(directory, visited);
            }
        } catch (Throwable t) {
            LOG.error("Unexpected failure from FSM crawling the directory", t);
        } finally {
            // release runs whether the crawl succeeds or throws.
            fsm.release();
        }
    }
}
