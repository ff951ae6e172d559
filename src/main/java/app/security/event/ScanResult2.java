/*
 * Abstract read-only summary of a scan: its phase, timestamp, and threat counts.
 */
package app.security.event;

import security.scan.ScanManager;

public abstract class ScanResult2 {

    public abstract ScanManager.ScanPhase getScanType();

    public abstract long getTimestamp();

    public abstract int getNumThreats();

    public abstract int getNumThreatsFound();

    public abstract int getNumThreatsIgnored();

}
