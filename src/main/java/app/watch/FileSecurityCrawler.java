/*
 * The CrawlVisitor used by FileEventDispatcher.crawl. Each readable directory gets an inotify
 * watch through crawlPath. A readable file is watched only when the merged mask of its rules has
 * bit 1 set. Every readable file is also queued with the scan engine of FsmCore's
 * ScanRequestHandler.
 */
package app.watch;

import com.peltara.filesecurity.internal.ScanRequestHandler;
import rootdetection2.RootDetectionMonitor;

import java.io.File;
import java.io.IOException;
import java.util.Set;

public final class FileSecurityCrawler extends BaseCrawler {
    public final FsmCore core2;

    public FileSecurityCrawler(FsmCore fsmCore, FsmCore fsmCore2) {
        super(fsmCore);
        this.core2 = fsmCore2;
    }

    @Override
    public final void onDirectory(File file, Set<MonitorRule> set) throws IOException {
        if (file.canRead()) {
            crawlPath(file.getAbsolutePath(), set);
        }
    }

    @Override
    public final void onFile(File file, Set<MonitorRule> set) throws IOException {
        if (file.canRead()) {
            if (MonitorRule.mergeNotifyLevels(set).hasFlag(1)) {
                crawlPath(file.getAbsolutePath(), set);
            }
            // fileSecurityContext must be a ScanRequestHandler; any other ScanListener makes the
            // cast on the next line throw ClassCastException.
            String path = file.getPath();
            ((ScanRequestHandler) this.core2.fileSecurityContext).engine.queueCrawl(path);
            for (MonitorRule monitorRule : set) {
                if (monitorRule.mListener != null) {
                    RootDetectionMonitor.logger.getClass();
                }
            }
        }
    }
}
