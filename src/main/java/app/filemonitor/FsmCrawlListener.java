package app.filemonitor;

import app.ota.RecursionMode;
import app.watch.BaseCrawler;
import app.watch.FsmCore;
import app.watch.MonitorRule;

import java.io.File;
import java.io.IOException;
import java.util.Set;

/**
 * FileTreeWalker callback for crawls used by the FSM. Directories are always crawled, files
 * only when the crawl task is in NOTIFY_ON_FILE mode.
 */
public final class FsmCrawlListener extends BaseCrawler {
    /**
     * Its recursionMode decides whether files are reported. It is final and set before this
     * listener is built.
     */
    public final DirectoryCrawlTask crawlTask;

    public FsmCrawlListener(DirectoryCrawlTask crawlTask, FsmCore fsm) {
        super(fsm);
        this.crawlTask = crawlTask;
    }

    @Override
    public void onDirectory(File dir, Set<MonitorRule> rules) throws IOException {
        // Directories are crawled whatever the recursion mode.
        crawlPath(dir.getAbsolutePath(), rules);
    }

    @Override
    public void onFile(File file, Set<MonitorRule> rules) throws IOException {
        if (crawlTask.recursionMode == RecursionMode.NOTIFY_ON_FILE) {
            crawlPath(file.getAbsolutePath(), rules);
        }
    }
}
