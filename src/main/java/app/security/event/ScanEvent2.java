/*
 * Immutable scan-progress value holding a ScanPhase, a percentage, two app counts and a timestamp,
 * read through ScanResult2's getters and compared by value.
 */
package app.security.event;

import security.scan.ScanManager.ScanPhase;

public final class ScanEvent2 extends ScanResult2 {
    public final ScanPhase id;
    public final int percentage;
    public final int numApps;
    public final int currentApp;
    public final long timestamp;

    /**
     * Keeps the arguments as given; id must be non-null because equals and hashCode call methods
     * on it.
     */
    public ScanEvent2(ScanPhase id, int percentage, int numApps, int currentApp, long timestamp) {
        this.id = id;
        this.percentage = percentage;
        this.numApps = numApps;
        this.currentApp = currentApp;
        this.timestamp = timestamp;
    }

    @Override
    public ScanPhase getId() {
        return this.id;
    }

    @Override
    public int getPercentage() {
        return this.percentage;
    }

    @Override
    public int getNumApps() {
        return this.numApps;
    }

    @Override
    public int getCurrentApp() {
        return this.currentApp;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * The labels scanState, currentAppNumber, totalNumApps, totalNumAppsNotScanning and
     * lastScanTime print id, percentage, numApps, currentApp and timestamp, in that order.
     */
    @Override
    public String toString() {
        return "ScanEvent{scanState=" + this.id + ", currentAppNumber=" + this.percentage + ", totalNumApps=" + this.numApps + ", totalNumAppsNotScanning=" + this.currentApp + ", lastScanTime=" + this.timestamp + "}";
    }

    /**
     * Matches any ScanResult2 whose five getters return equal values; id is compared with equals
     * and the other four with ==.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ScanResult2)) {
            return false;
        }
        ScanResult2 that = (ScanResult2) o;
        if (this.id.equals(that.getId()) && this.percentage == that.getPercentage() && this.numApps == that.getNumApps() && this.currentApp == that.getCurrentApp() && this.timestamp == that.getTimestamp()) {
            return true;
        }
        return false;
    }

    /**
     * Mixes the first four fields with the 1000003 multiply-XOR pattern. It then XORs in the
     * timestamp folded as its high half XOR its low half, the same fold Long.hashCode uses.
     */
    @Override
    public int hashCode() {
        int h = 1000003 * (this.id.hashCode() ^ 1000003);
        h = (h ^ this.percentage) * 1000003;
        h = (h ^ this.numApps) * 1000003;
        h = (h ^ this.currentApp) * 1000003;
        return (int) (((this.timestamp >>> 32) ^ this.timestamp) ^ h);
    }
}
