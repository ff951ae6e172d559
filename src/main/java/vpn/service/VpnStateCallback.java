/*
 * An action on a Boolean stream whose behaviour depends on kind. A non-zero kind stops the VPN
 * service when the value is true. Kind 0 calls onConflictChanged(false) when the value is false.
 * Any other combination does nothing.
 */
package vpn.service;

public final class VpnStateCallback implements rx.functions.Action1 {
    public final SessionTracker vpnService;
    public final int kind;

    public VpnStateCallback(SessionTracker vpnService, int kind) {
        this.kind = kind;
        this.vpnService = vpnService;
    }

    @Override
    public void call(Object value) {
        if (kind != 0) {
            // The cast needs a non-null Boolean in both branches.
            boolean conflicting = (Boolean) value;
            if (conflicting) {
                SessionTracker.LOG.info("[vpn-service] Stopping vpn service due to another vpn present");
                vpnService.stopVpnService();
            }
        } else {
            boolean isConflictingVpn = (Boolean) value;
            if (!isConflictingVpn) {
                vpnService.onConflictChanged(false);
            }
        }
    }
}
