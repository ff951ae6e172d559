/*
 * Times each asset check during a scan and reports aggregate figures when the scan ends.
 * onScanStarted resets the scan counters, and onAssetStarted counts package assets and their
 * bytes. onCheckStarted and onCheckFinished pair up through scannerStartTimes, keyed by
 * scannerKey, to produce per-key durations, while SecurityResourceScanner checks set the network
 * interval. onScanFinished turns the accumulated fields into one ScanStats for the reporter,
 * relying on listener calls arriving in that order.
 */
package scan;

import com.peltara.appssecurity.security.ManifestResourceFilter;
import com.peltara.appssecurity.security.ScanMode;
import com.peltara.appssecurity.security.ScanContext;
import com.peltara.shaded.slf4j.Logger;

import app.scan5.ThreatPackageInfo;
import app.scanner.archive.ZipFileResource;
import app.assets.Asset;
import app.assets.AssetCheck;
import app.assets.Scanner2;
import app.assets.ScanListener;
import app.assets.StreamBackedAsset;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.scan5.SecurityResourceScanner;
import settings.ReportSettings;
import app.resourcedata.SecurityResourceManager;
import time.Clock;
import app.galnovio.ZipScanner;

import java.util.Hashtable;

/**
 * Collects timing and count metrics during a scan and reports them as {@link ScanStats} when the
 * scan finishes.
 */
public final class ScanMetricsCollector implements ScanListener
{
    public static final Logger logger = LoggerFactory.getLogger(ScanMetricsCollector.class.getName());

    public ScanMetricsCollector(ReportSettings reporter) {
        SecurityResourceManager.getInstance();

        this.reporter = reporter;
        this.clock = new Clock();
    }

    @Override
    public final void onScanStarted(ScanContext scan) {
        clock.getClass();
        this.scanStartTime = System.currentTimeMillis();
        // Only these four fields are reset; the byte total, durations, their sum and the network
        // times keep their values from any earlier scan on this instance.
        this.scanEndTime = 0L;
        this.previouslyScannedCount = 0;
        this.fileCount = 0;
    }

    @Override
    public final void onAssetFinished(Scanner2 scanner, Asset asset) {
    }

    @Override
    public final void onCheckFinished(AssetCheck check, Asset asset, Scanner2 scanner) {

        // Counted once for each ZipScanner check that finishes on a ZipFileResource; this count
        // drives both reported percentages.
        if (asset instanceof ZipFileResource && check instanceof ZipScanner) {
            this.previouslyScannedCount++;
        }

        if (!(check instanceof SecurityResourceScanner)) {
            String key;
            // No check has started yet, so the map was never created; the finish is logged and
            // dropped.
            if (this.scannerStartTimes == null) {
                key = check.getClass().getName();
                logger.warn("No scanner start times was instantiated for scanner type {}", key);
                return;
            }
            key = scannerKey(check, asset);
            Long startTime = this.scannerStartTimes.get(key);
            // This is null for ManifestResourceFilter checks, whose starts are never recorded, so
            // they add no duration. Example: ZipScanner checks of 30 ms and then 50 ms share one
            // key, so the map keeps 50 while the sum grows to 80.
            if (startTime != null) {
                this.clock.getClass();
                long elapsedTime = System.currentTimeMillis() - startTime.longValue();
                if (this.scannerDurations == null) {
                    this.scannerDurations = new Hashtable();
                }
                this.scannerDurations.put(key, Long.valueOf(elapsedTime));

                this.scannerDurationSum += elapsedTime;
            }
            this.scannerStartTimes.remove(key);
            return;
        }

        // Every SecurityResourceScanner finish moves the end, so the reported network time spans
        // from the last start to the last finish.
        this.clock.getClass();
        this.networkEndTime = System.currentTimeMillis();
    }

    @Override
    public final void onScanFinished(ScanContext scan) {
        clock.getClass();
        this.scanEndTime = System.currentTimeMillis();
        ScanMode scanScope = (ScanMode) scan.attributes.get("scan_scope");
        // Normalized time is ms per MiB: 2000 ms over 4194304 bytes gives 500, and it throws
        // ArithmeticException when packages were counted but total zero bytes. With 4 previously
        // scanned among 10 files the percentages are 80 and 20; they always sum to 100 and stay
        // within 0 to 100 only while previouslyScannedCount is at most twice fileCount. Zero files
        // gives 0 for all three values. The duration sum is halved with integer division.
        reporter.report(new ScanStats(scanEndTime - scanStartTime
                , fileCount == 0 ? 0L : (((scanEndTime - scanStartTime) * 1048576L) / totalFileBytes),
                scanStartTime,
                scanEndTime,
                fileCount == 0 ? 0 : (100 - ((50 * previouslyScannedCount) / fileCount))
                ,
                fileCount == 0 ? 0 : ((fileCount == 0 ? 0 : 50 * previouslyScannedCount) / fileCount),
                scannerDurations,
                networkEndTime - networkStartTime,
                scannerDurationSum/2,
                fileCount,
                scanScope));
    }

    @Override
    public final void onProgress(AssetCheck check, Scanner2 scanner, Asset asset, int count, int max) {
    }

    @Override
    public final void onAssetStarted(Scanner2 scanner, Asset asset) {
        final long totalFileBytes;

        if (asset instanceof StreamBackedAsset) {
            ((StreamBackedAsset) asset).getSize();
        }
        // Only ThreatPackageInfo assets add to fileCount and totalFileBytes, the two divisors used
        // in onScanFinished.
        if (asset instanceof ThreatPackageInfo) {
            fileCount++;
            final ThreatPackageInfo packageInfo = (ThreatPackageInfo) asset;
            totalFileBytes = this.totalFileBytes;
            this.totalFileBytes = packageInfo.getFileSize() + totalFileBytes;
        }
    }

    /**
     * Fires before a scanner uses an asset.
     */
    @Override
    public final void onCheckStarted(AssetCheck check, Asset asset, Scanner2 scanner) {
        String scannerKey;
        // ManifestResourceFilter checks get no start time, so onCheckFinished records no duration
        // for them.
        if (!(check instanceof ManifestResourceFilter)) {
            scannerKey = scannerKey(check, asset);
            if (this.scannerStartTimes == null) {
                this.scannerStartTimes = new Hashtable();
            }
            clock.getClass();
            // A second start under the same key replaces the earlier time before that time is
            // used.
            this.scannerStartTimes.put(scannerKey, System.currentTimeMillis());
        } else {
            logger.getClass();
        }
        // These checks also keep their per-URI start entry, because onCheckFinished takes the
        // network branch for them and never removes it.
        if (check instanceof SecurityResourceScanner) {
            this.clock.getClass();
            this.networkStartTime = System.currentTimeMillis();
        }
    }

    /**
     * The key is the check class name plus a label. For checks other than ManifestResourceFilter
     * and SecurityResourceScanner (the cloud check of one resource), the label is always "unknownScanner". All their assets then share one key,
     * so a second start of the same class overwrites the first. ManifestResourceFilter needs a
     * non-null parent asset.
     */
    public static String scannerKey(AssetCheck check, Asset asset) {
        String typeLabel = "unknownScanner";
        if (check instanceof ManifestResourceFilter) {
            typeLabel = asset.getParent().getUri();
        } else if (check instanceof SecurityResourceScanner) {
            typeLabel = asset.getUri();
        }
        // getClass gives the runtime class, so subclasses of one check type get separate keys.
        return check.getClass().getName() + "_" + typeLabel;
    }

    public final Clock clock;

    public final ReportSettings reporter;

    public long scanStartTime;

    public long scanEndTime;

    public int previouslyScannedCount;

    public int fileCount;

    public long totalFileBytes;

    public Hashtable<String, Long> scannerStartTimes;

    /**
     * Stays null until a duration is recorded, so ScanStats can receive null.
     */
    public Hashtable<String, Long> scannerDurations;

    public long networkStartTime;

    public long networkEndTime;

    public long scannerDurationSum;
}
