package firmware;

import app.mounts.FileTreeWalker;
import app.mounts.ScanListener;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * FileTreeWalker that reports symlinks to its listener and skips paths that were already visited.
 */
public final class FirmwareCrawler extends FileTreeWalker {

    private final Stats stats = new Stats();

    public FirmwareCrawler(ScanListener listener) {
        super(listener);
    }

    @Override
    public boolean shouldVisit(File path) throws IOException {
        return true;
    }

    /**
     * Visit a single file. A symlink is reported to the listener itself and then followed to its canonical target.
     */
    @Override
    public void visitFile(File path) throws IOException {
        final File target;
        // A symlink is reported as itself before being followed, so the link entry is recorded
        // even when its target is skipped below.
        if(FileUtils.isSymlink(path)) {
            if(path.isDirectory()) {
                listener.onDirectory(path, scanFilters);
            } else {
                listener.onFile(path, scanFilters);
            }
            target = path.getCanonicalFile(); //follow it
        } else {
            target = path;
        }

        // For symlinks the check uses the canonical target, so several links to one target lead to
        // a single walk of it.
        if(visited.paths.contains(target.getAbsolutePath())) {
            return;
        } else {
            super.visitFile(target);
        }
    }

    static final class Stats {
    }
}
