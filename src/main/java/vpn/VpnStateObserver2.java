package vpn;

/**
 * Observer of VPN state changes.
 */
public interface VpnStateObserver2 {
  /**
   * Receives the VPN state on each change, like VpnStateListener.
   */
  void onVpnStateChanged(VpnState vpnState);
}
