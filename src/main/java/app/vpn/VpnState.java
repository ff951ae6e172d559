package app.vpn;

import java.util.Set;

/**
 * Represents the state of a VPN
 */
public interface VpnState {

    /**
     * Check whether the VPN is active
     */
    boolean isActive();

    /**
     * Stop the VPN
     */
    void stop();

    /**
     * Get the set of package names
     */
    Set<String> getPermittedPackages();

    /**
     * Set the request duration for the VPN
     */
    void setRequestDuration(long requestDuration);
}
