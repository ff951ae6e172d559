package app.safebrowsing

import app.dashboard.segment.ProtectionState
import app.vpn2.VpnConnectionState

/** Snapshot of VPN state. */
data class VpnState(
    val featureCategoryState: ProtectionState,
    val anotherVpnConnected: Boolean,
    val anotherAlwaysOnVpnConnected: Boolean,
    val vpnState: VpnConnectionState,
)
