/*
 * Logs each VPN state it receives at debug level through the controller's logger.
 */
package app.vpn

import vpn.VpnState

class VpnStateLogger(private val briroRo: SafeBrowsingVpnController) : (VpnState) -> Unit {
    override fun invoke(vpnState: VpnState) {
        briroRo.logger.debug("vpnPurchaseStatus $vpnState called")
    }
}
