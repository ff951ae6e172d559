/*
 * Flags a VPN state as conflicting only when the state itself conflicts and the owner's wifi
 * repository reports a connection.
 */
package app.safebrowsing2

import vpn.VpnState

class ConflictCheck(
    private val owner: SafeBrowsingStateProvider,
) : Function1<VpnState, Boolean> {

    override fun invoke(vpnState: VpnState): Boolean {
        return VpnState.inConflicting(vpnState) && owner.wifiStateProvider.isConnected()
    }
}
