/*
 * A callback for changes in whether a third-party VPN is connected; VpnConflictDetector implements
 * it.
 */
package vpn.service;

public interface VpnStateListener {
    void onThirdPartyVpnChanged(boolean isConflicting);
}
