/*
 * Combines a protection state, two booleans and a VPN state into one VpnStateSnapshot. Arguments
 * are passed by position, so their order must match the constructor's parameter order or the two
 * flags swap silently.
 */
package app.safebrowsing

import app.dashboard.segment.ProtectionState
import app.vpn2.VpnState

object CombineStateLambda : kotlin.jvm.functions.Function4<app.dashboard.segment.ProtectionState, kotlin.Boolean, kotlin.Boolean, app.vpn2.VpnState, VpnStateSnapshot> {
    override fun invoke(
        protectionState: ProtectionState,
        firstFlag: Boolean,
        secondFlag: Boolean,
        vpnState: VpnState
    ): VpnStateSnapshot {
        val obj = VpnStateSnapshot(
            protectionState,
            firstFlag,
            secondFlag,
            vpnState
        )
        return obj
    }
}
