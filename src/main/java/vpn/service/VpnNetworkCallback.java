/*
 * A ConnectivityManager callback that reruns VpnConflictDetector.isOtherVpnActive when a network
 * appears or is lost, and pushes the result into the detector's activeVpnSubject.
 */
package vpn.service;

import android.net.ConnectivityManager;
import android.net.Network;

public final class VpnNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final VpnConflictDetector vpnService;

    public VpnNetworkCallback(VpnConflictDetector vpnService) {
        this.vpnService = vpnService;
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        VpnConflictDetector.LOG.info("[vpn-service] onAvailable ");
        // Only a positive result is pushed here; a false result on onAvailable emits nothing.
        if (vpnService.isOtherVpnActive()) {
            vpnService.activeVpnSubject.onNext(true);
        }
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        VpnConflictDetector.LOG.info("[vpn-service] onLost ");
        // False is emitted only when the recheck finds no conflict; a VPN that still conflicts
        // leaves the stream as it is.
        if (vpnService.isOtherVpnActive()) {
            return;
        }
        vpnService.activeVpnSubject.onNext(false);
    }
}
