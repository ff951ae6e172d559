/*
 * Base type for the excluded and monitored package-name lists.
 */
package vpn;

import java.util.List;

public abstract class PackagesConfig {
    public abstract List<String> getExcludedPackages();

    public abstract List<String> getMonitoredPackages();
}
