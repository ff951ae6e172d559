/*
 * Read-only view of a full-scan delay and an initial-scan delay range.
 */
package app.scan3;

public abstract class ScanDelayInfoBase {
    public abstract long getFullScanDelay();

    public abstract long getInitialScanMaxDelay();

    public abstract long getInitialScanMinDelay();
}
