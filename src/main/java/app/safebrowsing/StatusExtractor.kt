/*
 * Reads the VPN state out of connection info, as a mapping function.
 */
package app.safebrowsing

import app.vpn2.VpnConnectionInfoBase
import app.vpn2.VpnState

internal object StatusExtractor : (VpnConnectionInfoBase) -> VpnState {
    override fun invoke(vpnConnectionInfo: VpnConnectionInfoBase): VpnState = vpnConnectionInfo.vpnState
}
