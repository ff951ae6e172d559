/*
 * Logs each VPN result code at debug level through the controller's logger.
 */
package app.vpn

import app.vpn6.VpnResultCode

class LogVpnEvent(val vpnService : SafeBrowsingVpnController) : Function1<VpnResultCode, Unit> {
    override operator fun invoke(c : VpnResultCode) {
        vpnService.logger.debug(c.toString())
    }
}
