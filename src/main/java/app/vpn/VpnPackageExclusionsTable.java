/*
 * Holds two sets of exclusions, one for traffic to non-private addresses and one for private ones,
 * where each entry names a package and an SDK range. Because Exclusion compares by all three
 * fields, adding an entry equal to one already in a set leaves that set unchanged.
 */
package app.vpn;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * The policy's VPN package exclusions: the apps whose traffic to non-private and to private IP
 * addresses bypasses the VPN, each on an inclusive SDK range.
 */
public final class VpnPackageExclusionsTable {
    public static final Logger log = LoggerFactory.getLogger(VpnPackageExclusionsTable.class.getName());
    public final Set<Exclusion> nonPrivateIpExclusions = new HashSet<>();
    public final Set<Exclusion> privateIpExclusions = new HashSet<>();

    public static final class Exclusion {
        public final String packageName;
        public final int minSdk;
        public final int maxSdk;

        public Exclusion(String packageName, int minSdk, int maxSdk) {
            this.packageName = packageName;
            this.minSdk = minSdk;
            this.maxSdk = maxSdk;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Exclusion)) {
                return false;
            }
            Exclusion other = (Exclusion) o;
            // Two exclusions are equal only when the package name and both bounds match; a null
            // package name equals only another null one, through Objects.equals.
            return minSdk == other.minSdk && maxSdk == other.maxSdk && Objects.equals(packageName, other.packageName);
        }

        @Override
        public int hashCode() {
            return Objects.hash(packageName, minSdk, maxSdk);
        }
    }
}
