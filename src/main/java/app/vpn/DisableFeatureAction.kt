/*
 * Disables the controller's permission request helper on every call and ignores which VPN state
 * was passed.
 */
package app.vpn

import vpn.VpnState

/**
 * Disable Feature Action
 */
class DisableFeatureAction(private val briroRo: SafeBrowsingVpnController) : (VpnState) -> Any? {
    override fun invoke(vpnState: VpnState): Any? = briroRo.permissionRequestHelper.setEnabled(false)
}
