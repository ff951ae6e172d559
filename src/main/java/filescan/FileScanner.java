/*
 * Decides per path whether to scan a file, then classifies it and hands readable typed files to
 * the shared scanner. scanPath first rolls the daily counter window, then consults the expiring
 * path cache, then applies the rate limit, and only then touches the file. Every scan that reaches
 * the file is bracketed by session.start and session.finish, with an integer result code. The
 * counter, window start and cache are plain fields with no locking.
 */
package filescan;

import android.content.Context;
import android.os.SystemClock;

import app.analytics3.AnalyticsEvent;
import app.analytics3.AnalyticsEventImpl;
import app.analytics3.EventSink;
import app.crypto.IoUtils;
import app.di2.CallsUtils;

import com.peltara.scan.ScannerException;
import com.peltara.shaded.slf4j.Logger;

import java.io.File;
import java.io.IOException;

import filetype.FileType;
import com.peltara.shaded.slf4j.LoggerFactory;
import resource.FileResource;
import scanner.ScanConfig;
import scanner.ScanScope2;
import scanner.StreamUtils;

/**
 * Scans single files on request, applying a daily rate limit and skipping
 * paths that are still held in the cache.
 */
public final class FileScanner {
    public static final Logger LOG;
    public final Context context;
    public final PathIdMap pathIds;
    public final ScanCache cache;
    public final EventSink reporter;
    public final LanguageSync typer;
    /**
     * Counts scan attempts in the current window; cached skips are not counted.
     */
    public int scanCount;
    /**
     * Epoch millis when the current window began; starting at 0 makes the first call open a fresh
     * window.
     */
    public long windowStart;
    protected static final int SCAN_RATE_LIMIT = 30000;
    private static final long MILLIS_PER_DAY = 86400000;
    public final ScanSession session;

    static {
        int loaded = LoggerFactory.INIT;
        LOG = LoggerFactory.getLogger(FileScanner.class.getName());
    }

    public FileScanner(Context context, EventSink reporter,
                       PathIdMap pathIds, ScanSession session) {
        this.scanCount = 0;
        this.windowStart = 0;
        this.cache = new ScanCache();
        this.typer = new LanguageSync();
        this.context = context;
        this.reporter = reporter;
        this.pathIds = pathIds;
        this.session = session;
    }

    /**
     * Only ScannerException is caught and logged with a redacted URI; any other exception
     * propagates to scanPath's generic handler.
     */
    public final void scanFile(FileResource cr) {
        try {
            StreamUtils.instance().scan(this.context, cr, null, ScanScope2.SINGLE_FILE_SCAN);
        } catch (ScannerException ex) {
            LOG.warn("[file-security] Failed to scan: "
                    + CallsUtils.redact(cr.getUri()), ex);
        }
    }

    /**
     * Scans the file at the given path unless it is cached or the daily
     * rate limit is reached, and reports the result code to the session.
     */
    public final void scanPath(String path) {
        boolean cached;

        FileResource cr = null;
        // prepare a report
        ScanSession.Record r = null;
        int retval = 0;

        final long now = System.currentTimeMillis();
        final long dayMark = now - this.windowStart;
        // Example: with windowStart 0, now minus 0 far exceeds 86,400,000 ms, so the first call
        // always resets the window.
        if (dayMark > MILLIS_PER_DAY) {
            // Reset scan limit per 24 hours
            if (this.scanCount >= SCAN_RATE_LIMIT) {
                final AnalyticsEventImpl.Builder builder = AnalyticsEvent.builder();
                builder.verbosity = AnalyticsEvent.Verbosity.LOW;
                builder.name = "FsmScanRateLimit";
                builder.addIntegerAnnotation(this.scanCount, "DayCount");
                final AnalyticsEvent event = builder.build();
                this.reporter.log(event);
            }
            this.windowStart = System.currentTimeMillis();
            this.scanCount = 0;
        }
        final String fileName = CallsUtils.redact(path);
        final ScanCache cfc = this.cache;

        // A null path counts as uncached and continues to the scan steps.
        if (path == null) {
            cached = false;
        } else {
            final ScanCache.Entry entry = cfc.entries.get(path);
            if (entry != null) {
                // An entry is fresh while its age is within ttlMillis, or forever when ttlMillis
                // is zero or negative; stale entries are removed so the path is scanned again.
                if ((System.currentTimeMillis() - entry.timestamp) <= cfc.ttlMillis
                        || cfc.ttlMillis <= 0L) {
                    cached = true;
                } else {
                    cfc.entries.remove(path);
                    cached = false;
                }
            } else {
                cached = false;
            }
        }

        if (cached) {
            final Logger logger = LOG;
            logger.info("[file-security] Skipping cached typed file: {}", fileName);
            return;
        }

        // Incrementing before the check means that, with a limit of 30000, the call that raises
        // the count to 30000 is refused, so at most 29999 scans proceed per window.
        this.scanCount += 1;
        final boolean limitReached = this.scanCount >= SCAN_RATE_LIMIT;

        if (limitReached) {
            LOG.info("[file-security] skipping scan due to rate limit, file: {}", fileName);
            return;
        }

        // Result codes sent to finish: 2 scanned, 1 generic too big or reader returned nothing, -3
        // generic below the size limit, -1 unreadable, -2 IOException, and 0 for directories or
        // other exceptions.
        try {
            final StreamUtils p = StreamUtils.instance();
            final ScanConfig scope = p.currentScope();
            final File file = new File(path);
            // The record is started before the file checks so that finish receives it on every
            // later exit.
            r = this.session.start(file);

            if (file.isDirectory()) {
                // Skip directories
                LOG.info("[file-security] scanPath path is a directory: {}", fileName);
                return;
            } else if (file.canRead()) {
                // The typer is prepared with the current scope before classify, which depends on
                // that state.
                this.typer.prepare(scope);
                final FileType type = this.typer.classify(file);

                if (type.equals(FileType.GENERIC)) {
                    // Oversized generic files are cached, so repeat requests are skipped until the
                    // cache entry expires.
                    final boolean tooBig = file.length() >= this.typer.maxSize;

                    if (tooBig) {
                        retval = 1;
                        cfc.add(path);
                    } else {
                        retval = -3;
                    }
                    // Built here only so the session record can capture the type; it is closed in
                    // finally without being scanned.
                    cr = new FileResource(file, type);

                    if (this.session.isEnabled()) {
                        r.startedAt = SystemClock.uptimeMillis();
                        final FileType type3 = cr.fileType;
                        if (type3 != null) {
                            r.type = type3;
                        }
                    }
                } else {
                    cr = p.reader(scope).read(path, type);

                    if (this.session.isEnabled()) {
                        r.startedAt = SystemClock.uptimeMillis();
                        if (cr != null) {
                            final FileType type3 = cr.fileType;
                            if (type3 != null) {
                                r.type = type3;
                            }
                        }
                    }

                    // Nothing readable was produced, so the file is reported with code 1 and not
                    // scanned.
                    if (cr == null) {
                        retval = 1;
                        return;
                    }
                    // Scanning
                    cr.pathId = this.pathIds.idFor(path);
                    cr.pathIds = this.pathIds;
                    this.scanFile(cr);
                    retval = 2;
                }
                return;
            } else {
                retval = -1;
            }
        } catch (IOException e) {
            retval = -2;
        } catch (Exception e) {
            LOG.error("[file-security] Failed to scan: " + fileName, e);
        } finally {
            // The finally block runs on every exit from the try, including the early returns
            // above, so the resource is closed and the session record finished each time.
            IoUtils.closeQuietly(cr);
            this.session.finish(retval, r);
        }
    }
}
