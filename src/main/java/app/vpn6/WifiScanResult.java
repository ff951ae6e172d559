/*
 * Immutable value holding one Wi-Fi scan entry, with equality and hashing over SSID, capabilities
 * and frequency. SSID and capabilities are dereferenced without checks, so both must be non-null
 * for equals and hashCode.
 */
package app.vpn6;

public final class WifiScanResult extends WifiScan {

    public final String ssid;
    public final String capabilities;
    public final int frequency;

    public WifiScanResult(String ssid,
                   String capabilities,
                   int frequency) {
        this.ssid = ssid;
        this.capabilities = capabilities;
        this.frequency = frequency;
    }

    public String getSsid() {
        return ssid;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public int getFrequency() {
        return frequency;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        // Accepts any WifiScan and compares through its getters, so an equal entry need not be a
        // WifiScanResult.
        if (obj instanceof WifiScan) {
            WifiScan that = (WifiScan) obj;
            // The strings are compared by content and exactly, including case; the frequency is
            // compared numerically.
            return this.ssid.equals(that.getSsid())
                    && this.capabilities.equals(that.getCapabilities())
                    && this.frequency == that.getFrequency();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Multiplies the running value by 1000003 before XORing in each later field; the frequency
        // goes in as its own int value.
        int h = 1000003 ^ this.ssid.hashCode();
        h *= 1000003;
        h ^= this.capabilities.hashCode();
        h *= 1000003;
        // For example, two entries that differ only by a frequency of 2412 versus 2437 get
        // different hashes, because only the last XOR changes.
        h ^= this.frequency;
        return h;
    }

    @Override
    public String toString() {
        return "WifiScanResult{"
                + "ssid=" + this.ssid + ", "
                + "capabilities=" + this.capabilities + ", "
                + "frequency=" + this.frequency
                + "}";
    }
}
