/*
 * Turns off the VPN through the controller on every call, whatever state is passed in.
 */
package app.vpn

import vpn.VpnState

/**
 * VPN Stop on State
 */
class VpnStopOnState(private val briroRo: SafeBrowsingVpnController) : (VpnState) -> Any? {
    override fun invoke(vpnState: VpnState): Any? = briroRo.enableAttVpn(false)
}
