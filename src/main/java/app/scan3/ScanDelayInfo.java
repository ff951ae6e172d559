/*
 * Immutable value holding one full-scan delay and an initial-scan delay range. equals compares
 * through the ScanDelayInfoBase getters, so any base instance with the same three values counts as
 * equal. hashCode folds each long to an int and mixes the three with the multiplier 1000003.
 */
package app.scan3;

public final class ScanDelayInfo extends ScanDelayInfoBase {
    public final long fullScanDelay;
    public final long initialScanMaxDelay;
    public final long initialScanMinDelay;

    /**
     * Argument order is full, min, max, while the base class declares the max getter before the
     * min getter.
     */
    public ScanDelayInfo(long fullScanDelay, long initialScanMinDelay, long initialScanMaxDelay) {
        this.fullScanDelay = fullScanDelay;
        this.initialScanMinDelay = initialScanMinDelay;
        this.initialScanMaxDelay = initialScanMaxDelay;
    }

    @Override
    public final long getFullScanDelay() {
        return this.fullScanDelay;
    }

    @Override
    public final long getInitialScanMinDelay() {
        return this.initialScanMinDelay;
    }

    @Override
    public final long getInitialScanMaxDelay() {
        return this.initialScanMaxDelay;
    }

    /**
     * Prints, for example, ScanDelayInfo{fullScanDelay=1, initialScanMinDelay=2,
     * initialScanMaxDelay=3}.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ScanDelayInfo{");
        sb.append("fullScanDelay=").append(this.fullScanDelay).append(", ");
        sb.append("initialScanMinDelay=").append(this.initialScanMinDelay).append(", ");
        sb.append("initialScanMaxDelay=").append(this.initialScanMaxDelay);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ScanDelayInfoBase) {
            ScanDelayInfoBase that = (ScanDelayInfoBase) o;
            return this.fullScanDelay == that.getFullScanDelay() && this.initialScanMinDelay == that.getInitialScanMinDelay() && this.initialScanMaxDelay == that.getInitialScanMaxDelay();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long fullDelay = this.fullScanDelay;
        long minDelay = this.initialScanMinDelay;
        long maxDelay = this.initialScanMaxDelay;
        int h = 1;
        h *= 1000003;
        // (x >>> 32) ^ x folds the high half into the low half before the int cast; for a
        // fullDelay of 1, this step gives 1000003 ^ 1 = 1000002.
        h ^= (int) ((fullDelay >>> 32) ^ fullDelay);
        h *= 1000003;
        h ^= (int) ((minDelay >>> 32) ^ minDelay);
        h *= 1000003;
        h ^= (int) ((maxDelay >>> 32) ^ maxDelay);
        return h;
    }
}
