package vpn;

/**
 * Listener for VPN state changes.
 */
public interface VpnStateListener {
    /**
     * Receives the new VPN state on each change.
     */
    void onStateChanged(VpnState vpnState);
}
