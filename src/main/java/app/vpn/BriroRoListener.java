package app.vpn;

/**
 * Represents a listener for VPN setup events
 */
public interface BriroRoListener {

    /**
     * Notify of a VPN permission result
     */
    void onVpnPermissionResult(boolean isGranted);

    /**
     * Notify that vpn setup is complete
     */
    void onBriroRoComplete();
}
