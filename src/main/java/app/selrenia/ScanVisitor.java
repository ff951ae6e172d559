package app.selrenia;

import app.hashes.HashRegistry;
import hashing.HashUtils;
import app.mounts.ScanListener;
import app.watch.MonitorRule;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Crawl callback that matches paths against known path hashes. The hash of every existing path that is known is added
 * to the shared list of matches.
 */
public final class ScanVisitor implements ScanListener
{
    public final RootDetectionService.ScanTask task;
    /**
     * Shared with the scan task, which stops crawling once this list is non-empty.
     */
    public final List<String> hashes;

    public ScanVisitor(RootDetectionService.ScanTask task, ArrayList<String> hashes)
    {
        this.task = task;
        this.hashes = hashes;
    }

    @Override
    public void onDirectory(File dir, Set<MonitorRule> matches) throws IOException
    {
        String path = dir.getAbsolutePath();
        // Paths are compared only as SHA-256 hashes of the absolute path, so the registry holds no
        // plain paths.
        String target = HashUtils.hash(path, HashUtils.HashAlgorithm.SHA256);
        // A hash is added each time a known, existing path is visited, so the same hash can appear
        // more than once.
        if (dir.exists() && HashRegistry.tertiaryHashes.get(target) != null) {
            hashes.add(target);
        }
    }

    @Override
    public void onFile(File file, Set<MonitorRule> mounts) throws IOException
    {
        String path = file.getAbsolutePath();
        String target = HashUtils.hash(path, HashUtils.HashAlgorithm.SHA256);
        if (file.exists() && HashRegistry.tertiaryHashes.get(target) != null) {
            hashes.add(target);
        }
    }
}
