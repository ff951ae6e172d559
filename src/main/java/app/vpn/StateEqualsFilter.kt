/*
 * A predicate that accepts only states equal to the state given at construction.
 */
package app.vpn

import vpn.VpnState

/**
 * State Equals Filter
 */
class StateEqualsFilter(private val state: VpnState) : (VpnState) -> Boolean {
    override fun invoke(vpnState: VpnState): Boolean = vpnState == state
}
