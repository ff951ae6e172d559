/*
 * Predicate used after a config change: true only for connecting or connected states, so only
 * those trigger the connect-then-disconnect step.
 */
package app.config5

import app.vpnconnection.VpnConnectionState
import app.vpnconnection.VpnStatus

class VpnConnectingCheck : (VpnConnectionState) -> Boolean {
    override fun invoke(state: VpnConnectionState): Boolean {
        return state.vpnState == VpnStatus.VPN_CONNECTING
                || state.vpnState == VpnStatus.VPN_CONNECTED
    }

    companion object {
        val INSTANCE: VpnConnectingCheck = VpnConnectingCheck()
    }
}
