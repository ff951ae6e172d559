/*
 * Combines a VPN state and a radio state and returns true only when safe browsing is enabled, the
 * VPN is Disconnected and the radio is not off.
 */
package app.vpn

import app.util.NetworkRadioState

class ShouldShowBriroRo(private val owner: SafeBrowsingVpnController) : (Any?, Any?) -> Boolean {
    override fun invoke(p1: Any?, p2: Any?): Boolean {
        val state = p1 as vpn.VpnState
        val radioState = p2 as NetworkRadioState
        // For example, enabled, Disconnected and network on gives true, while the same inputs with
        // NETWORK_OFF give false.
        return owner.safeBrowsingInteractor.isEnabled && state == vpn.VpnState.Disconnected && radioState != NetworkRadioState.NETWORK_OFF
    }
}
