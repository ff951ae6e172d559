/*
 * Scans a zip-based file as one check, bracketed by the scanner's start and finish callbacks. For
 * Android packages two heuristics run first. A ZipReader pass then opens every entry to raise
 * structural anomalies, unless the scanner's SUPPRESS_ZIP_IRREGULARITIES attribute turns it off,
 * and the anomalies the reader collected are reported. Finally a ZipArchiveWalker drives a stack
 * of archive levels. It descends into nested zips up to the walker's depth limit and hands each
 * resulting resource to the handler the scanner's registry picks, one at a time under the scan
 * lock.
 */
package app.galnovio;

import app.animation.AppUtils;
import app.archive.BufferedStreamPool;
import app.archive.ResettableBufferedStream;
import app.archive.StreamUtils;
import app.assets.AbstractAsset;
import app.assets.Asset;
import app.assets.AssetCheck;
import app.assets.AssetScanner;
import app.assets.DuplicateAssetScanner;
import app.assets.DuplicateDetector;
import app.assets.Heuristic;
import app.assets.Scanner2;
import app.scanner.archive.StackedStreamResource;
import app.scanner.archive.ZipArchiveWalker;
import app.scanner.archive.ZipFileResource;
import com.peltara.appssecurity.security.ScanContext;


import com.peltara.scan.ScannerException;
import com.peltara.scan.file.zip.ZipAnomalyDetected;
import com.peltara.scan.file.zip.ZipFileInputStream;
import com.peltara.scan.file.zip.ZipFileScanner;
import com.peltara.scan.file.zip.ZipReader;

import filetype.FileTypeDetector;

import filters.DefaultFilter;
import filters.StackableFilter;

import heuristics.ArchiveHeuristic;

import filetype.FileType;

import mimetype.MimeTypes;

import com.peltara.scan.ResourceMetadata;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Stack;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.zip.UnsupportedZipFeatureException;

public class ZipScanner implements AssetCheck {
    public static final com.peltara.shaded.slf4j.Logger LOG = com.peltara.shaded.slf4j.LoggerFactory.getLogger(ZipScanner.class);
    /**
     * The archive this check inspects; walker anomalies and anomalies from the entry pass are
     * reported against it.
     */
    public ZipFileResource scanTarget;
    /**
     * Filter builders given to every ZipArchiveWalker; each entry stream is wrapped by the filters
     * that the walker's builders produce.
     */
    public static final List<StackableFilter.StackableFilterBuilder> filterFactories = Arrays.asList(
            new DefaultFilter.DefaultFilterBuilder());

    /**
     * Construct a new ZipScanner
     *
     * @param scanTarget ZipFileResource to be scanned
     */
    public ZipScanner(ZipFileResource scanTarget) {
        this.scanTarget = scanTarget;
    }

    @Override
    public void check(final Scanner2 scanner) throws ScannerException {
        // onCheckFinished for the whole archive is sent in the finally block, so it follows this
        // call even when a pass throws.
        scanner.onCheckStarted(this, scanTarget, scanner);
        final ArrayList<Heuristic> heuristics = new ArrayList<>();
        // Heuristics are added only for an Android package; otherwise the list stays empty and
        // the loop does nothing.
        if (MimeTypes.ANDROID_PACKAGE.equals(scanTarget.getType())) {
            heuristics.add(new ZipFileScanner());
            heuristics.add(new ArchiveHeuristic(1));
        }
        for (Heuristic heuristic : heuristics) {
            try {
                heuristic.evaluate(scanner, scanTarget);
            } catch (ScannerException e) {
                // a failing heuristic does not stop the scan
            }
        }
        ZipReader zipReader = null;
        try {
            zipReader = new ZipReader(scanTarget.file);
            // The entry pass runs only when the attribute is absent or equals Boolean.FALSE; any
            // other value, TRUE included, switches it off.
            boolean reportIrregularities = scanner.attributes.get("SUPPRESS_ZIP_IRREGULARITIES") == null || scanner.attributes.get("SUPPRESS_ZIP_IRREGULARITIES").equals(Boolean.FALSE);
            if (reportIrregularities) {
                scanZipEntries(zipReader, scanTarget, scanner);
            }
            // Anomalies the reader gathered are reported whether or not the entry pass ran.
            for (ZipAnomalyDetected detected : zipReader.anomalies) {
                detected.report(scanTarget, scanner, new ZipFileScanner());
            }
            // The content pass works from scanTarget through a walker, not through zipReader.
            scanEntries(scanner, scanTarget);
        } catch (IOException e) {
            // I/O failures from either pass are rethrown as ScannerException with the original as
            // cause.
            throw new ScannerException(e.getMessage(), e);
        } finally {
            scanner.onCheckFinished(this, scanTarget, scanner);
            // The reader is closed only after onCheckFinished has been signalled.
            StreamUtils.closeQuietly(zipReader);
        }
    }

    public final void scanEntries(Scanner2 scanner, ZipFileResource scanTarget) throws IOException {
        // try-with-resources closes the walker even when scanStack throws.
        try (ZipArchiveWalker walker = new ZipArchiveWalker(scanTarget, filterFactories, (ScanContext) scanner)) {
            scanStack(scanTarget, scanner, walker);
        }
    }

    /**
     * Loops until the walker's stack of open archive levels is empty. Each turn reads the next
     * entry of the top level and skips directories. A file entry becomes a filtered resource that
     * either opens a new level as a nested zip or is scanned at once. A drained nested level
     * yields its parent resource for scanning.
     */
    public final void scanStack(ZipFileResource scanTarget, Scanner2 scanner, ZipArchiveWalker walker) throws IOException {
        ArrayList<DuplicateDetector> detectors = new ArrayList<>();
        // Only Android packages get a duplicate detector, wired with a fresh seen set, the scanner
        // and the target; otherwise no detector runs.
        if (MimeTypes.ANDROID_PACKAGE.equals(scanTarget.getType())) {
            DuplicateAssetScanner detector2 = new DuplicateAssetScanner(3);
            detector2.seen = new HashSet<>();
            detector2.scanContext = (scanner);
            detector2.asset = (scanTarget);

            detectors.add(detector2);
        }
        while (true) {
            Stack<ZipArchiveWalker.ArchiveLevel> stack = walker.stack;
            if (stack.isEmpty()) {
                break;
            }
            ZipArchiveWalker.ArchiveLevel level = stack.peek();
            StackedStreamResource node;
            ArchiveEntry entry = null;
            IOException failure = null;
            // An unsupported zip feature is treated like the end of the archive. Other I/O errors
            // and IllegalArgumentException are kept as an IOException so the null-entry branch can
            // decide whether to throw.
            try {
                entry = level.archiveStream.getNextEntry();
            } catch (UnsupportedZipFeatureException e) {
                // an unsupported entry ends this archive without an error
            } catch (IOException e) {
                failure = e;
            } catch (IllegalArgumentException e) {
                failure = new IOException(e);
            }
            // A null entry means the level is drained or failed, so it is popped and closed. At
            // the outermost level, or when the parent is not a stacked resource, a stored failure
            // is thrown; otherwise the loop moves on. For a nested level a failure is dropped and
            // the parent resource is scanned below.
            if (entry == null) {
                stack.pop().close();
                Asset levelParent = level.parent;
                if (level.depth <= 0 || !(levelParent instanceof StackedStreamResource)) {
                    if (failure != null) {
                        throw failure;
                    }
                    continue;
                }
                // a finished nested archive is scanned as a resource of its own
                node = (StackedStreamResource) levelParent;
            } else {
                if (entry.isDirectory()) {
                    continue;
                }
                // Worked example: for entry a/b.txt at depth 1 in a level with path P, entryName R
                // and name N, entryPath is /a/b.txt. entryName becomes P/a/b.txt, rootRelativePath
                // R/a/b.txt and containerFullPath N!/a/b.txt. At depth 0 the ! is left out, giving
                // N/a/b.txt.
                String entryPath = "/" + entry.getName();
                String entryName = new StringBuilder().append(level.path).append(entryPath).toString();
                String rootRelativePath = new StringBuilder().append(level.entryName).append(entryPath).toString();
                StringBuilder containerBuilder = new StringBuilder().append(level.name);
                int depth = level.depth;
                String containerFullPath = containerBuilder.append(depth > 0 ? "!" + entryPath : entryPath).toString();
                // The previous entry's buffer goes back to the pool before a new one is borrowed,
                // so each level holds at most one primary buffer at a time.
                if (level.primaryBuffer != null) {
                    BufferedStreamPool.getInstance().returnStream(level.primaryBuffer);
                }
                ArchiveInputStream input = level.archiveStream;
                ResettableBufferedStream entryStream;
                try {
                    entryStream = BufferedStreamPool.getInstance().borrowStream(input);
                } catch (Exception e) {
                    throw new IOException(e);
                }
                level.primaryBuffer = entryStream;
                // The long size is narrowed to int, so the value -1 for an unknown size passes
                // through unchanged.
                int size = (int) entry.getSize();
                // Type detection reads from the borrowed resettable buffer. The three keys below
                // record the entry's path under the root, its modification time in epoch
                // milliseconds and its path through the container chain.
                ResourceMetadata entryMetadata = ((FileTypeDetector) walker.context).detectStream(entryStream, entryPath, size, null, false);
                entryMetadata.putEntry("com.peltara.scan.ResourceMetadata.rootRelativePath", rootRelativePath);
                entryMetadata.putEntry("com.peltara.scan.ResourceMetadata.lastModTime", entry.getLastModifiedDate().getTime());
                entryMetadata.putEntry("com.peltara.scan.ResourceMetadata.containerFullPath", containerFullPath);
                InputStream filtered = level.primaryBuffer;
                entryMetadata.getContentMediaType();
                List<StackableFilter.StackableFilterBuilder> builders = walker.filters;
                // At least one filter is needed, because the nested-zip branch reads from the top
                // of the filter stack.
                if (builders.isEmpty()) {
                    throw new IllegalArgumentException("Empty StackableFilter.Builder list");
                }
                Stack<StackableFilter> filters = new Stack<>();
                // Each filter wraps the output of the one before, so the last filter pushed gives
                // the fully filtered stream.
                for (StackableFilter.StackableFilterBuilder filterBuilder : builders) {
                    filterBuilder.prepare();
                    filters.push(filterBuilder.build(filtered));
                    filtered = filters.peek().get();
                }
                node = new StackedStreamResource(entryMetadata, entryName, depth, filters);
                FileType entryType = entryMetadata.getContentMediaType();
                FileType zipType = MimeTypes.ZIP;
                // An entry typed as zip, or as a subtype of zip, is opened as a nested archive
                // only while depth is below walker.maxDepth; deeper ones are scanned as plain
                // entries.
                if ((walker.context.getTypeHierarchy().isSubtypeOf(entryType, zipType) || entryType.equals(zipType)) && depth < walker.maxDepth) {
                    InputStream nestedSource = filters.peek().get();
                    ResettableBufferedStream nestedStream;
                    try {
                        // The nested archive reads through its own pooled buffer over the filtered
                        // stream; that buffer is kept as the new level's secondary buffer.
                        nestedStream = BufferedStreamPool.getInstance().borrowStream(nestedSource);
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                    ZipFileInputStream nestedInput;
                    try {
                        long nestedSize = entryMetadata.getSize();
                        nestedInput = new ZipFileInputStream(nestedStream, nestedSize);
                    } catch (Exception e) {
                        // not readable as an archive: scan the entry itself
                        BufferedStreamPool.getInstance().returnStream(nestedStream);
                        nestedInput = null;
                    }
                    if (nestedInput != null) {
                        // The new level carries this entry's three paths, a depth one greater and
                        // this node as parent; continue reads its first entry on the next turn.
                        ZipArchiveWalker.ArchiveLevel nested = walker.new ArchiveLevel(nestedInput, entryName, rootRelativePath, containerFullPath, depth + 1, node);
                        nested.secondaryBuffer = nestedStream;
                        stack.push(nested);
                        continue;
                    }
                }
            }

            // From here node is either a plain file entry or a drained nested archive, and both
            // are scanned the same way.
            ResourceMetadata metadata = node.cache;
            String name = node.uri;
            FileType mediaType = metadata.getContentMediaType();
            String detectFilename = null;
            // The name used for duplicate checks and shouldScan comes from the metadata payload,
            // not from the entry path, and stays null when the key is absent.
            Object nameValue = ((HashMap) metadata.payload).get("com.peltara.scan.ResourceMetadata.name");
            if (nameValue != null) {
                detectFilename = nameValue.toString();
            }
            Asset parent;
            AbstractAsset parsedStream;

            // Duplicate detectors see only nodes whose index is 0.
            if (node.index == 0) {

                for (DuplicateDetector detector : detectors)
                    detector.isDuplicate(detectFilename, metadata);
            }

            // A subclass can drop entries here; a skipped entry is never parsed or announced to
            // the scanner.
            if (!shouldScan(detectFilename, mediaType)) {
                continue;
            }
            try {
                parent = null;
                // The parent comes from the level now on top of the stack, using its parsed stream
                // when it is a nested archive. With the stack empty or no parent found, the scan
                // target becomes the parent.
                if (!walker.stack.isEmpty()) {
                    ZipArchiveWalker.ArchiveLevel l = walker.stack.peek();
                    parent = l.parent;
                    if (parent instanceof StackedStreamResource) {
                        parent = ((StackedStreamResource) parent).getParsedStream();
                    }
                }
                // A resource that fails to parse is logged and skipped, and the rest of the
                // archive is still scanned.
                parsedStream = node.getParsedStream();
            } catch (IOException e) {
                LOG.warn(AppUtils.builderOf("Skipping ", name, ": ").append(e.getMessage()).toString());
                continue;
            }
            parsedStream.cache = (metadata);
            if (parent == null) {
                parent = scanTarget;
            }
            parsedStream.parent = parent;
            // Adding the parsed stream to its parent's seen collection links it into the asset
            // tree before its handler runs.
            parent.getSeen().add(parsedStream);

            try {
                scanner.onCheckStarted(this, parsedStream, scanner);
                scanner.onCheckStarted(this, parsedStream, scanner);
                AssetScanner handler = scanner.handlerRegistry.getHandler(parsedStream);
                if (handler != null) {
                    // Handlers run one at a time under the scanner's scanLock; an entry without a
                    // registered handler is only announced and finished.
                    synchronized (scanner.scanLock) {
                        handler.scan(scanner, parsedStream);
                    }
                }
            } catch (Throwable t) {
                // Any throwable from a handler is only logged, so later entries are still scanned,
                // and onCheckFinished follows in every case.
                LOG.warn("While scanning " + name + " [" + new StringBuilder().append(t.getClass().getName()).append(":").append(t.getMessage()).append("]").toString());
            } finally {
                scanner.onCheckFinished(this, parsedStream, scanner);
            }
        }

        // Walker anomalies follow the same attribute rule as the entry pass in check.
        if (scanner.attributes.get("SUPPRESS_ZIP_IRREGULARITIES") == null || scanner.attributes.get("SUPPRESS_ZIP_IRREGULARITIES").equals(Boolean.FALSE)) {
            for (ZipAnomalyDetected detected : walker.anomalies) {
                detected.report(this.scanTarget, scanner, new ZipFileScanner());
            }
        }
    }

    /**
     * Override this method to filter the list of resources being scanned (return
     * false for resources to ignore)
     *
     * @param name resource path/name
     * @param type media type of the resource
     * @return Return true to scan this resource
     */
    public boolean shouldScan(final String name, final FileType type) {
        return true;
    }

    /**
     * Opens each entry's stream only so that the reader checks it. An anomaly from one entry is
     * reported and the loop goes on, and an I/O error on one entry is only logged. A failure while
     * advancing to the next entry ends the pass with ScannerException, and an anomaly is reported
     * before that.
     */
    public final void scanZipEntries(ZipReader zipReader, ZipFileResource zipFileResource, Scanner2 scanner2) throws ScannerException {
        try {
            while (true) {
                ZipReader.ZipEntry entry = zipReader.nextEntry();
                if (entry == null) {
                    return;
                }
                try {
                    entry.openStream();
                } catch (ZipAnomalyDetected e) {
                    e.report(this.scanTarget, scanner2, new ZipFileScanner());
                } catch (IOException e2) {
                    LOG.warn("While scanning " + zipFileResource + " " + e2);
                }
            }
        } catch (ZipAnomalyDetected e3) {
            e3.report(this.scanTarget, scanner2, new ZipFileScanner());
            throw new ScannerException(e3.getMessage(), e3);
        } catch (IOException e4) {
            throw new ScannerException(e4.getMessage(), e4);
        }
    }
}
