/*
 * A predicate that accepts every VPN state except Running.
 */
package app.vpn

import vpn.VpnState

/**
 * Not Running Filter
 */
object NotRunningFilter : (VpnState) -> Boolean {
    override fun invoke(vpnState: VpnState): Boolean = vpnState != VpnState.Running
}
