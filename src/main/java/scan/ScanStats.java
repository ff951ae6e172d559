/*
 * Immutable record of one scan's results, filled by ScanMetricsCollector.onScanFinished in
 * constructor order. Times are milliseconds from System.currentTimeMillis, and normalizedScanTime
 * is milliseconds per MiB of package bytes. The two percentages sum to 100 or are both 0. The
 * Hashtable is kept by reference and may be null.
 */
package scan;

import com.peltara.appssecurity.security.ScanMode;

import java.util.Hashtable;

/**
 * Scan statistics (timings and counts) reported once a scan completes.
 */
public final class ScanStats {

    public final long totalScanTime;
    public final long normalizedScanTime;
    public final long scanStartTime;
    public final long scanCompleteTime;
    public final int percentPreviouslyScanned;
    public final int percentLocallyScanned;
    /**
     * Filled with per-check durations keyed by check class and label, not with resource counts.
     */
    public final Hashtable<String, Long> localResourcesScanned;
    public final long networkScanTime;
    /**
     * Receives half of the collector's summed check durations.
     */
    public final long totalFileScanTime;
    /**
     * Receives the number of ThreatPackageInfo assets that were started.
     */
    public final long totalApksScanned;
    public final ScanMode scanScope;

    public ScanStats(long totalScanTime,
         long normalizedScanTime,
         long scanStartTime,
         long scanCompleteTime,
         int percentPreviouslyScanned,
         int percentLocallyScanned,
         Hashtable<String, Long> localResourcesScanned,
         long networkScanTime,
         long totalFileScanTime,
         long totalApksScanned,
              ScanMode scanScope) {
        this.totalScanTime = totalScanTime;
        this.normalizedScanTime = normalizedScanTime;
        this.scanStartTime = scanStartTime;
        this.scanCompleteTime = scanCompleteTime;
        this.percentPreviouslyScanned = percentPreviouslyScanned;
        this.percentLocallyScanned = percentLocallyScanned;
        this.localResourcesScanned = localResourcesScanned;
        this.networkScanTime = networkScanTime;
        this.totalFileScanTime = totalFileScanTime;
        this.totalApksScanned = totalApksScanned;
        this.scanScope = scanScope;
    }

    @Override
    public final String toString() {
        // Segments after the locally scanned percent are joined with no space, for example
        // "Percent locally scanned [20]Network scan time [5]", and the map prints as {key=value,
        // ...}.
        return "Total scan time [" + totalScanTime + "] " +
                "Normalized scan time [" + normalizedScanTime + "] " +
                "Scan start time [" + scanStartTime + "] " +
                "Scan complete time [" + scanCompleteTime + "] " +
                "Percent previously scanned [" + percentPreviouslyScanned + "] " +
                "Percent locally scanned [" + percentLocallyScanned + "]" +
                "Network scan time [" + networkScanTime + "]" +
                "Total file scan time [" + totalFileScanTime + "]" +
                "Local resources scanned [" + localResourcesScanned + "]" +
                "Scan scope [" + scanScope + "]" +
                "Total APKs scanned [" + totalApksScanned + "]";
    }
}
