/*
 * Runs the security scanner on single files under a daily rate limit and skips paths marked
 * scanned recently. scanPath goes through the steps in order: window and rate check, cache lookup,
 * directory and readability checks, and type detection configured from the current policy. It then
 * opens a resource through the policy's scanner and hands it to scanFile. Each call opens a record
 * with the reporter and reports a result code in finally. scansToday and dayStartMillis are
 * updated without locking.
 */
package com.peltara.filesecurity.internal;

import android.content.Context;
import android.os.SystemClock;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEventImpl;
import app.analytics.AnalyticsListener;
import app.archive.StreamUtils;
import com.peltara.shaded.slf4j.LoggerFactory;
import filetype.FileType;
import app.scan9.ComposeUtils;
import app.scanner.archive.FileResource;
import app.scanning.ScanReporter;

import com.peltara.appssecurity.security.PolicyScanner;
import com.peltara.appssecurity.security.ScanMode;
import com.peltara.appssecurity.security.SecurityScanner;
import com.peltara.scan.ScannerException;
import com.peltara.shaded.slf4j.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public final class FileScanEngine {
    public static final Logger LOG;
    public final Context context;
    public final AnalyticsListener eventSink;
    public final PathRegistry pathRegistry;
    public final ScanReporter reporter;
    /**
     * Counts calls in the current 24-hour window, including rate-limited ones but not cache hits.
     */
    public int scansToday = 0;
    public long dayStartMillis = 0;
    public final ScannedFileCache cache = new ScannedFileCache();
    public final MagicTypeDetector detector = new MagicTypeDetector();

    static {
        int level = LoggerFactory.INIT;
        LOG = LoggerFactory.getLogger(FileScanEngine.class.getName());
    }

    public FileScanEngine(Context context, AnalyticsListener analyticsListener, PathRegistry pathRegistry, ScanReporter scanReporter) {
        this.context = context;
        this.eventSink = analyticsListener;
        this.pathRegistry = pathRegistry;
        this.reporter = scanReporter;
        // Long.MAX_VALUE holds until applyConfig first builds the detector and sets 65536.
        this.detector.maxScanBytes = Long.MAX_VALUE;
    }

    public final void scanFile(FileResource fileResource) {
        try {
            // A ScannerException is logged with the masked path and not rethrown, so scanPath
            // still reports result 2.
            SecurityScanner.getInstance().scan(this.context, fileResource, null, ScanMode.SINGLE_FILE_SCAN);
        } catch (ScannerException e) {
            LOG.warn("[file-security] Failed to scan: " + ComposeUtils.maskPath(fileResource.getUri()), e);
        }
    }

    public final void scanPath(String path) {
        ScanReporter reporter = this.reporter;
        LOG.getClass();
        // Starts a new daily window; reports when the previous one hit the rate limit.
        if (System.currentTimeMillis() - this.dayStartMillis > 86400000L) {
            if (this.scansToday >= 30000) {
                AnalyticsEvent.Builder builder = AnalyticsEventImpl.newBuilder();
                builder.priority = AnalyticsEventImpl.Priority.LOW;
                builder.name = "FsmScanRateLimit";
                builder.putMetric(this.scansToday, "DayCount");
                AnalyticsEvent event = builder.build();
                this.eventSink.track(event);
            }
            this.dayStartMillis = System.currentTimeMillis();
            this.scansToday = 0;
        }
        String maskedPath = ComposeUtils.maskPath(path);
        ScannedFileCache cache = this.cache;
        if (path != null) {
            Map<String, ScannedFileCache.CacheEntry> entries = cache.entries;
            ScannedFileCache.CacheEntry entry = entries.get(path);
            if (entry != null) {
                long age = System.currentTimeMillis() - entry.scannedAtMillis;
                long ttl = cache.ttlMillis;
                // A ttl of 0 or less keeps entries forever. Otherwise an entry older than the ttl,
                // two hours by default, is dropped and the file is scanned again.
                if (ttl <= 0L || age <= ttl) {
                    LOG.info("[file-security] Skipping cached typed file: {}", maskedPath);
                    return;
                }
                entries.remove(path);
            }
        }
        // The counter rises before the check, so a window allows 29999 scans: when the count is at
        // 29999, the next call raises it to 30000 and is skipped.
        if (++this.scansToday >= 30000) {
            LOG.info("[file-security] skipping scan due to rate limit, file: {}", maskedPath);
            return;
        }
        FileResource resource = null;
        // Result codes: 2 scanned, 1 skipped, 0 directory or failure, -1 unreadable, -2 I/O error, -3 untyped file below size limit.
        int result = 0;
        ScanReporter.ScanRecord record = null;
        try {
            SecurityScanner securityScanner = SecurityScanner.getInstance();
            PolicyScanner policy = securityScanner.currentPolicy();
            File file = new File(path);
            record = reporter.startRecord(file);
            // Returning inside try still runs finally, which closes the resource and reports the
            // result, here 0 for a directory.
            if (file.isDirectory()) {
                LOG.info("[file-security] scanPath path is a directory: {}", maskedPath);
                return;
            }
            if (!file.canRead()) {
                result = -1;
                return;
            }
            this.detector.applyConfig(policy);
            FileType fileType = this.detector.detectType(file);
            // Generic files never reach the scanner, and only those at or above maxScanBytes are
            // cached. With the 65536 limit, a 100 KB file is skipped for two hours, while a 10 KB
            // one is checked again on each call.
            if (fileType.equals(FileType.GENERIC)) {
                if (file.length() >= this.detector.maxScanBytes) {
                    result = 1;
                    cache.markScanned(path);
                } else {
                    result = -3;
                }
                // This resource exists only to record its type, and finally closes it.
                resource = new FileResource(file, fileType);
                if (reporter.isTracking()) {
                    record.typeDetectedUptime = SystemClock.uptimeMillis();
                    FileType resourceType = resource.fileType;
                    if (resourceType != null) {
                        record.fileType = resourceType;
                    }
                }
                return;
            }
            resource = securityScanner.forPolicy(policy).openResource(path, fileType);
            if (reporter.isTracking()) {
                record.typeDetectedUptime = SystemClock.uptimeMillis();
                if (resource != null) {
                    FileType resourceType = resource.fileType;
                    if (resourceType != null) {
                        record.fileType = resourceType;
                    }
                }
            }
            // When the policy's scanner returns no resource, the call is reported as skipped (1).
            if (resource == null) {
                result = 1;
                return;
            }
            // The path gets a stable id from the shared registry, and the registry travels with
            // the resource.
            resource.pathId = this.pathRegistry.idFor(path);
            resource.pathRegistry = this.pathRegistry;
            scanFile(resource);
            result = 2;
        } catch (IOException e) {
            result = -2;
        } catch (Exception e) {
            LOG.error("[file-security] Failed to scan: " + maskedPath, e);
        } finally {
            StreamUtils.closeQuietly(resource);
            reporter.finish(result, record);
        }
    }
}
