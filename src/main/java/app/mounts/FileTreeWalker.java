/*
 * Walks a file tree breadth-first from a start file, reporting each directory and file to a
 * ScanListener together with the filter set the walker was built with. walk drains a FIFO queue
 * that visitFile fills with a directory's children. Both methods use the shared visited set of
 * absolute paths, so a path already reported is normally skipped. The thread's interrupt flag is
 * checked before each entry, so a caller can stop a walk, leaving the remaining entries queued.
 */
package app.mounts;

import app.ota.RecursionDepth;
import app.watch.BaseCrawler;
import app.watch.MonitorRule;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

public class FileTreeWalker
{
    public final ScanListener listener;
    public final VisitedPathSet visited;
    public final Set<MonitorRule> scanFilters;
    /**
     * Raw FIFO queue of File objects waiting to be visited; visitFile appends at the tail and walk
     * polls from the head.
     */
    public final LinkedList pending;

    public FileTreeWalker(BaseCrawler baseCrawler, final Set<MonitorRule> scanFilters) {
        this.pending = new LinkedList();
        this.listener = baseCrawler;
        this.visited = new VisitedPathSet();
        this.scanFilters = scanFilters;
    }

    public FileTreeWalker(final ScanListener listener) {
        this.pending = new LinkedList();
        this.listener = listener;
        this.visited = new VisitedPathSet();
        // With null filters, walk never takes the full-recursion override.
        this.scanFilters = null;
    }

    public final void walk(File poll) throws IOException {
        while (poll != null) {
            if (!Thread.currentThread().isInterrupted()) {
                final Set<MonitorRule> scanFilters = this.scanFilters;
                // Set when any filter asks for FULL_RECURSION; then every polled entry is visited
                // even if it is unreadable or already in visited, so a path may be reported more
                // than once.
                boolean b = false;
                if (scanFilters != null) {
                    final Iterator<MonitorRule> iterator = scanFilters.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().recursionDepth == RecursionDepth.FULL_RECURSION) {
                            b = true;
                            break;
                        }
                    }
                }
                if (!this.shouldVisit(poll) && !b) {
                    poll = (File)this.pending.poll();
                }
                else {
                    this.visitFile(poll);
                    poll = (File)this.pending.poll();
                }
                continue;
            }
            return;
        }
    }

    public boolean shouldVisit(final File file) throws IOException {
        // A file passes only when it is readable and its absolute path is not yet recorded;
        // visitFile records the path only after reporting it.
        return file.canRead() && !this.visited.paths.contains(file.getAbsolutePath());
    }

    public void visitFile(final File file) throws IOException {
        // Children are queued before the directory itself is reported, so the listener sees a
        // parent before anything beneath it; a null listing queues nothing.
        if (file.isDirectory()) {
            final File[] listFiles = file.listFiles();
            if (listFiles != null) {
                final int length = listFiles.length;
                int i = 0;
                while (i < length) {
                    this.pending.offer(listFiles[i]);
                    ++i;
                }
            }
        }
        if (file.isDirectory()) {
            this.listener.onDirectory(file, this.scanFilters);
        }
        else {
            this.listener.onFile(file, this.scanFilters);
        }
        // Recording after the callback means that an exception thrown by the listener leaves the
        // path unrecorded.
        this.visited.paths.add(file.getAbsolutePath());
    }
}
