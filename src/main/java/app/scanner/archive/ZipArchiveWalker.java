/*
 * Tracks nested archive levels while walking a zip file and closes them together. The constructor
 * picks filter builders, takes a type detector from the scan context or else from the default
 * registry, and pushes the root level for the resource's zip stream at depth 0. close pops every
 * level, innermost first. Each level adds any extra-field anomalies from its stream to anomalies,
 * closes the stream and returns its two buffers to the shared pool.
 */
package app.scanner.archive;

import app.archive.BufferedStreamPool;
import app.archive.ResettableBufferedStream;
import app.archive.StreamUtils;
import app.assets.Asset;

import com.peltara.scan.file.zip.ZipAnomalyDetected;

import detection.DetectorProvider;

import filetype.TypeDetector;
import filetype.TypeRegistry;

import filters.BufferedFilter;
import filters.DefaultFilter;
import filters.StackableFilter;
import filters.WrappedFilter;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

import org.apache.commons.compress.archivers.ArchiveInputStream;

import com.peltara.appssecurity.security.ScanContext;

import zip.extra.ExtraFieldSource;

public final class ZipArchiveWalker implements Closeable {

    /**
     * Four builders in a fixed order, with DefaultFilterBuilder listed twice.
     */
    public static final List<StackableFilter.StackableFilterBuilder> defaultFilters = Arrays.asList(new StackableFilter.StackableFilterBuilder[]{
            new DefaultFilter.DefaultFilterBuilder(),
            new DefaultFilter.DefaultFilterBuilder(),
            new WrappedFilter.Builder(),
            new BufferedFilter.Builder()});
    public final List<StackableFilter.StackableFilterBuilder> filters;
    /**
     * The root level sits at the bottom and the innermost open archive at the top.
     */
    public final Stack<ArchiveLevel> stack = new Stack<>();
    /**
     * Filled only as levels close, so it is complete only after close.
     */
    public final ArrayList<ZipAnomalyDetected> anomalies = new ArrayList<>();
    public final ScanContext source;
    public final TypeDetector context;
    /**
     * Fixed at 4, counted from the root level at depth 0.
     */
    public final int maxDepth;

    public ZipArchiveWalker(ZipFileResource resource, List filters, ScanContext scanContext) {
        // An empty list falls back to the plain entry filter alone, not to defaultFilters.
        this.filters = filters.isEmpty() ? Arrays.asList(new StackableFilter.StackableFilterBuilder[]{new DefaultFilter.DefaultFilterBuilder()}) : filters;
        this.source = scanContext;
        maxDepth = 4;
        if (scanContext instanceof DetectorProvider) {
            context = ((DetectorProvider) scanContext).detector();
        } else {
            TypeRegistry typeRegistry;
            // The default registry is fetched while holding the TypeRegistry class lock.
            synchronized (TypeRegistry.class) {
                typeRegistry = TypeRegistry.getDefault();
            }
            context = typeRegistry.detector;
        }
        // The root level uses the resource URI as its path, empty entry and level names, depth 0,
        // and the resource itself as parent.
        stack.push(new ArchiveLevel(resource.zipStream, resource.getUri(), "", "", 0, resource));
    }

    @Override
    public void close() {
        while (!this.stack.isEmpty()) {
            ArchiveLevel archiveLevel = this.stack.pop();
            archiveLevel.close();
        }
    }

    /**
     * One open archive in the nesting. The two buffers are not set by the constructor, so they may
     * still be null when close runs.
     */
    public final class ArchiveLevel implements Closeable {
        public ResettableBufferedStream primaryBuffer;
        public ResettableBufferedStream secondaryBuffer;
        public final ArchiveInputStream archiveStream;
        public final String path;
        public final String entryName;
        public final int depth;
        public final Asset parent;
        public final String name;

        public ArchiveLevel(ArchiveInputStream archiveInputStream, String path, String entryName, String name, int depth, Asset parent) {
            this.archiveStream = archiveInputStream;
            this.path = path;
            this.entryName = entryName;
            this.depth = depth;
            this.parent = parent;
            this.name = name;
        }

        @Override
        public final void close() {
            // Anomalies are read from the stream before it is closed.
            if (this.archiveStream instanceof ExtraFieldSource) {
                anomalies.addAll(((ExtraFieldSource) this.archiveStream).getExtraFields());
            }
            StreamUtils.closeQuietly(this.archiveStream);
            BufferedStreamPool.getInstance().returnStream(secondaryBuffer);
            BufferedStreamPool.getInstance().returnStream(primaryBuffer);
        }
    }
}
