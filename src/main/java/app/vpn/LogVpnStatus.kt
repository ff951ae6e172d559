/*
 * Logs each VPN state at debug level through the controller's logger.
 */
package app.vpn

import vpn.VpnState

class LogVpnStatus(val vpnService : SafeBrowsingVpnController) : Function1<VpnState, Unit> {
    override operator fun invoke(state : VpnState) {
        vpnService.logger.debug(state.toString())
    }
}
