/*
 * Value object pairing two package-name lists; equals, hashCode and toString all use both lists,
 * and equality works against any PackagesConfig.
 */
package vpn;

import java.util.List;

/**
 * Lists of the packages monitored by and excluded from the VPN.
 */
public final class VpnPackagesConfig extends PackagesConfig {

    public final List<String> monitoredPackages;
    public final List<String> excludedPackages;

    public VpnPackagesConfig(List<String> monitoredPackages, List<String> excludedPackages) {
        this.monitoredPackages = monitoredPackages;
        this.excludedPackages = excludedPackages;
    }

    @Override
    public List<String> getExcludedPackages() {
        return excludedPackages;
    }

    @Override
    public List<String> getMonitoredPackages() {
        return monitoredPackages;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any PackagesConfig, not only this class, compares equal when both its monitored and
        // excluded lists match, read through its getters.
        if (obj instanceof PackagesConfig) {
            PackagesConfig that = (PackagesConfig) obj;
            List<String> monitoredPackages = that.getMonitoredPackages();
            return this.monitoredPackages.equals(monitoredPackages) && this.excludedPackages.equals(that.getExcludedPackages());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each list hash is folded in by multiplying by 1000003 and then XOR-ing, with int
        // overflow wrapping; for two empty lists (hash 1 each) the value is 1000003 ^ 1 = 1000002
        // before the second multiply.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= monitoredPackages.hashCode();
        h$ *= 1000003;
        h$ ^= excludedPackages.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "VpnPackagesConfig{"
                + "monitoredPackages=" + monitoredPackages + ", "
                + "excludedPackages=" + excludedPackages
                + "}";
    }
}
