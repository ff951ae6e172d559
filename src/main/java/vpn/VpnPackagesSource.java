package vpn;

/**
 * Source of the VPN packages configuration.
 *
 * see {@link VpnPackagesConfig}
 */
public interface VpnPackagesSource {
    /**
     * Returns the monitored and excluded package lists together.
     */
    VpnPackagesConfig getPackagesConfig();
}
