/*
 * Enables the controller's VPN service only on VpnResultCode.OK; any other code, or null, changes
 * nothing.
 */
package app.vpn

import app.vpn6.VpnResultCode

internal class OkStateCallback(private val stateCoordinator: SafeBrowsingVpnController) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        if ((state as VpnResultCode?) == VpnResultCode.OK) {
            stateCoordinator.vpnService.setEnabled(true)
        }
    }
}
