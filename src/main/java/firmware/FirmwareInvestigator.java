/*
 * Scans the configured firmware roots on a background thread and keeps one FileRecord per file in
 * the profile store. publishFailure starts a scan: it stamps a RefreshTracker and submits an
 * InvestigationTask. The task walks each root with a FirmwareCrawler that feeds an
 * InvestigationVisitor. The visitor removes each file it finds from the map of existing records,
 * skips files whose stat fields are unchanged, and otherwise stores a fresh record, hashing
 * regular files with SHA-256. Entries left in the map afterwards were not found and are deleted.
 * After close, both publish methods only log.
 */
package firmware;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEventImpl;
import app.analytics.AnalyticsListener;
import app.copy.CopyServiceProvider;
import app.device2.FileIoUtils;
import app.device2.LogSanitizer;
import app.device2.NamedThreadFactory;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.metrics.OperationTimer;
import app.mounts.FileTreeWalker;
import app.mounts.ScanListener;
import app.scan2.SafeExecutor;
import app.di.components.ServiceLocator;
import app.telemetry4.ScanPathProvider;
import app.util.HashUtils;
import app.watch.MonitorRule;
import com.telteno.upstream.TaggedHolder;
import com.peltara.briletro.enums.DigestAlgorithm;
import com.peltara.briletro.messages.security.Digest;
import com.peltara.os.ErrnoException;
import com.peltara.os.Os;
import com.peltara.os.struct.Stat;
import com.peltara.shaded.slf4j.Logger;

import investigation.InvestigationWriter;
import investigation.RefreshTracker;
import newsroom.NewsroomService;
import newsroom.ProfileWriter;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import okio.ByteString;

/**
 * Investigation of firmware files
 * <p>
 * 1. find entries of files
 * 2. hash files if they are regular files
 * 3. store a file record per firmware URI
 */
public final class FirmwareInvestigator implements InvestigationWriter<FileRecord> {

    final static Logger logger = LoggerFactory.getLogger(FirmwareInvestigator.class.getName());
    private final static String className = FirmwareInvestigator.class.getName();
    private final static String scheduledName = "Scheduled" + className;

    private final TaggedHolder context;
    /**
     * The paths of this provider are the roots that each scan walks.
     */
    private final ScanPathProvider exclusions;
    private final SafeExecutor executor;
    private final LogSanitizer settings;
    private final OperationTimer timer;
    /**
     * Cleared by close. Both publish methods check it before doing anything.
     */
    private boolean running;

    public FirmwareInvestigator(TaggedHolder context) {
        exclusions = new ScanPathProvider();
        settings = ServiceLocator.get(CopyServiceProvider.class).getLogSanitizer();
        timer = new OperationTimer();

        // Both services are single-threaded and named after this class, so their threads can be
        // told apart.
        ExecutorService executorService = Executors.newSingleThreadExecutor(new NamedThreadFactory(className));
        ScheduledExecutorService scheduledService = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(scheduledName));
        executor = new SafeExecutor(logger, executorService, scheduledService);
        running = true;
        this.context = context;
    }

    @Override
    public void close() throws IOException {
        running = false;
        // Failures while closing the executor are not reported to the caller.
        FileIoUtils.closeQuietly(executor);
    }

    @Override
    public void publishResult(HashMap refresh, NewsroomService.ProfileSink store) {
        if (!running) {
            return;
        }
        // A refresh of a single URI is only logged, and no scan runs.
        logger.warn("FIRMWARE_SCHEME single URI refresh not supported yet");
    }

    @Override
    public void publishFailure(HashMap refresh, NewsroomService.ProfileSink store) {
        if (!running) {
            // After close, each root that would have been scanned is logged with its path
            // sanitized, and nothing runs.
            for (String filepath : exclusions.getPaths()) {
                filepath = settings.sanitize(filepath, "* URI(s) / path(s) removed *");
                logger.warn("The FirmwareInvestigator has already closed, refusing to investigate: {}", filepath);
            }
            return;
        }

        // telemetry event tracker here
        final RefreshTracker report = new RefreshTracker((AnalyticsListener) context.value);
        // Set before submission, so the total time reported later includes any time the task waits
        // in the queue.
        report.startTime = System.currentTimeMillis();

        InvestigationTask task = new InvestigationTask(exclusions.getPaths(), report, refresh, store, settings, timer, new Stopwatch());
        // The task receives the caller's refresh map and mutates it as it runs.
        executor.submit(task);
    }

    /**
     * fetch a copy to persist state, walk -- into consumer for large number of entries
     * consumer persists diff, maps, removes
     */
    static final class InvestigationTask implements Runnable {

        private final List<String> paths;
        private final RefreshTracker report;
        /**
         * This is the caller's refresh map. Entries are removed as files are found, and the ones
         * left are treated as gone.
         */
        private final Map<URI, FileRecord> existing;
        private final ProfileWriter<FileRecord> store;
        private final LogSanitizer resolver;
        private final Stopwatch tracker;
        private final OperationTimer timer;

        public InvestigationTask(List<String> paths, RefreshTracker report, HashMap existing,
                                 NewsroomService.ProfileSink store, LogSanitizer resolver,
                                 OperationTimer timer, Stopwatch tracker) {
            this.paths = paths;
            this.report = report;
            this.existing = existing;
            this.store = store;
            this.resolver = resolver;
            this.timer = timer;
            this.tracker = tracker;
        }

        @Override
        public void run() {

            // This size is taken before the walk starts removing entries.
            int previousSize = existing.size();
            report.putTimestamp(previousSize, "Existing");

            InvestigationVisitor visitor = new InvestigationVisitor(existing, store, resolver, timer, tracker);
            // One visitor is shared across every root, so its counters are totals for the whole
            // scan.
            FileTreeWalker walker = new FirmwareCrawler(visitor);

            for (String path : paths) {
                File file = new File(path);

                try {
                    // An exception stops the walk of this root only. Entries under it that were
                    // not yet visited stay in the map and are deleted below.
                    walker.walk(file);
                } catch (IOException e) {
                    logger.error("Unexpected IOException while crawling", e);
                } catch (Throwable t) {
                    logger.error("Unexpected Unknown Exception while crawling", t);
                }
            }


            logger.info("Found {} entries", visitor.found);
            logger.info("Removing {} previously existing entries", existing.size());
            // Keys still present were not seen in this walk, so their stored records are removed.
            // The map itself is not cleared, so its size below is the count removed.
            for (URI uri : existing.keySet()) {
                store.delete(uri);
            }

            report.putTimestamp(visitor.found, "Discovered");
            report.putTimestamp(existing.size(), "Removed");

            report.putTimestamp(visitor.stored, "Stored");
            report.putTimestamp(visitor.hashedBytes, "Hashed Bytes");

            // Sent after the stores and deletes, marking the end of this scheme's refresh.
            store.refresh("firmware");// signal the end of this scheme's refresh

            // send the collected metrics as a low priority analytics event
            long totalTime = System.currentTimeMillis() - report.startTime;
            HashMap metrics = report.metrics;
            // Adding the total time before the metrics loop puts it in the analytics event as
            // well.
            metrics.put("Total Time", totalTime);

            AnalyticsEventImpl.Builder builder = AnalyticsEvent.builder();
            builder.priority = AnalyticsEvent.Priority.LOW;
            builder.source = report.source;
            for (Object item : metrics.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                // Each metric value must be a Long, or this cast throws ClassCastException.
                builder.putMetric((Long) entry.getValue(), (String) entry.getKey());
            }
            AnalyticsEventImpl event = builder.build();
            report.listener.onEvent(event);
        }
    }

    private final static class InvestigationVisitor implements ScanListener {

        private final Map<URI, FileRecord> existing;
        private final ProfileWriter<FileRecord> store;
        private final LogSanitizer resolver;
        private final Stopwatch stopwatch;
        private final OperationTimer timer;

        /**
         * Counts every callback, including paths that are skipped because they cannot form a URI
         * or no longer exist.
         */
        int found;
        int stored;
        /**
         * The sum of the lstat sizes of the files that were hashed successfully.
         */
        long hashedBytes;

        public InvestigationVisitor(Map<URI, FileRecord> existing, ProfileWriter<FileRecord> store,
                                    LogSanitizer resolver, OperationTimer timer, Stopwatch stopwatch) {
            this.existing = existing;
            this.store = store;
            this.resolver = resolver;
            this.timer = timer;
            this.stopwatch = stopwatch;
        }

        @Override
        public void onDirectory(File path, Set<MonitorRule> scanFilters) {
            // Directories get a record just like files, but without a digest.
            onFile(path, scanFilters);
        }

        @Override
        public void onFile(File path, Set<MonitorRule> scanFilters) {
            found++;
            final String filepath = path.getAbsolutePath();
            URI uri;
            try {
                // The key depends only on the absolute path, so a rescan of the same path finds
                // its earlier entry in the map.
                uri = new URI("firmware", "", filepath, null, null);
            } catch (URISyntaxException e) {
                logger.error("Unexpected encoding exception: {}", e);
                return;
            }

            // File.exists follows symlinks, so a dangling link returns here. Since it is not
            // removed from the map, its old record is deleted after the walk.
            if (!path.exists()) {
                return;
            }

            // The entry is removed before lstat. A later early return therefore leaves the stored
            // record as it was instead of deleting it.
            FileRecord existingRecord = existing.remove(uri);


            Stat lstat = null;
            try {
                // lstat does not follow symlinks, so a record describes the link itself.
                lstat = Os.lstat(filepath);
            } catch (ErrnoException e) {
                // 13 is EACCES, permission denied
                if (e.getErrno() != 13) {
                    // Errors other than permission denied skip the file. With permission denied,
                    // lstat stays null and a record with only the path is written.
                    logger.warn("{}, {}", e.getMessage(), resolver.sanitize(filepath, "* URI(s) / path(s) removed *"));
                    return;
                }
            }

            if (existingRecord != null) {
                com.peltara.briletro.messages.security.File existingFile = existingRecord.file;
                if (!existingFile.path.equals(filepath)) {
                    // A mismatch is only logged. The code then falls through and overwrites the
                    // entry with a new record.
                    logger.error("Existing path mismatch: {}, {}",
                            resolver.sanitize(existingFile.path, "* URI(s) / path(s) removed *"),
                            resolver.sanitize(filepath, "* URI(s) / path(s) removed *"));
                } else {

                    // if permission denied, just match on path above, all other fields ignored
                    if (lstat == null) {
                        // An existing record with only the path is treated as unchanged. One that
                        // had stat fields is replaced by a record with only the path.
                        if ( existingFile.size == null &&
                                existingFile.mode == null &&
                                existingFile.uid == null &&
                                existingFile.gid == null &&
                                existingFile.atime == null &&
                                existingFile.mtime == null &&
                                existingFile.ctime == null ) {
                            return;
                        }
                    } else if ( sameValue(existingFile.size, lstat.getSize()) &&
                            sameValue(existingFile.mode, lstat.getMode()) &&
                            sameValue(existingFile.uid, lstat.getUid()) &&
                            sameValue(existingFile.gid, lstat.getGid()) &&
                            sameValue(existingFile.mtime, lstat.getMtime()) &&
                            sameValue(existingFile.ctime, lstat.getCtime())) {
                        return;
                    }

                    // otherwise the record is recreated below
                }
            }

            // When storing fails, stored is not incremented, and the entry is already gone from
            // the map.
            try {
                FileRecord record = createRecord(filepath, lstat);
                store.store(uri, record);
                stored++;
            } catch (IOException e) {
                logger.error("Unexpected IOException", e);
            }
        }

        private static boolean sameValue(Number left, Number right) {
            // Identical references, including two nulls, are equal.
            if (left == right) {
                return true;
            } else if (left == null || right == null) {
                return false;
            } else {
                // Number.equals also compares the boxed type, so both sides must box to the same
                // class to match.
                return left.equals(right);
            }
        }

        private FileRecord createRecord(String filepath, Stat lstat) throws IOException {
            if (lstat == null) {
                return new FileRecord(new com.peltara.briletro.messages.security.File.Builder().path(filepath).build());
            } else {
                com.peltara.briletro.messages.security.File.Builder builder = new com.peltara.briletro.messages.security.File.Builder().path(filepath)
                        .size(lstat.getSize())
                        .mode(lstat.getMode())
                        .uid(lstat.getUid())
                        .gid(lstat.getGid())
                        .atime(lstat.getAtime())
                        .mtime(lstat.getMtime())
                        .ctime(lstat.getCtime());

                // The mask keeps the file-type bits. For example, mode 0100644 octal masked with
                // 0xf000 gives 0x8000, which equals 32768.
                if ((lstat.getMode() & 0xf000) == 32768) { // regular file
                    java.io.File file = new java.io.File(filepath);
                    try {
                        byte[] sha256 = HashUtils.digest(HashUtils.Algorithm.SHA256, file);
                        // This exception is not caught here or in onFile. It propagates to the
                        // walk and ends that root.
                        if (sha256.length != 32) {
                            throw new IllegalArgumentException("Unexpected sh256 digest length");
                        }
                        builder.digests(Collections.singletonList(new Digest.Builder().algo(DigestAlgorithm.DIGEST_ALGORITHM_SHA256).digest(ByteString.of(sha256)).build()));
                        // The stat size is counted, not the number of bytes the digest read.
                        hashedBytes += lstat.getSize();
                    } catch (IOException e) {
                        // A file that cannot be read is still stored, just without a digest.
                        logger.warn("Could not hash: {}", resolver.sanitize(filepath, "* URI(s) / path(s) removed *"));
                    } catch (NoSuchAlgorithmException e) {
                        // A missing SHA-256 is rethrown as IOException, so onFile logs it and
                        // skips storing this file.
                        throw new IOException("Unexpected NoSuchAlgorithmException with SHA256", e);
                    }
                }
                return new FileRecord(builder.build());
            }
        }
    }

    static final class Stopwatch {
    }
}
