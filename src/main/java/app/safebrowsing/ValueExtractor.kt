/*
 * Maps a VPN connection info object to its vpnState value.
 */
package app.safebrowsing

import app.vpn2.VpnConnectionInfoBase

object ValueExtractor : (VpnConnectionInfoBase) -> Any {
    override fun invoke(connectionInfo: VpnConnectionInfoBase): Any = connectionInfo.vpnState
}
