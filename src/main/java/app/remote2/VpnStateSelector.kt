package app.remote2

import app.vpn2.VpnConnectionInfoBase
import app.vpn2.VpnState

    internal object VpnStateSelector : Function1<VpnConnectionInfoBase, VpnState>
    {
        /**
         * Retrieves VPN state from VPN connection info.
         * @param info represents current info on VPN connection
         * @return [VpnState] of a connection
         */
        override operator fun invoke(info: VpnConnectionInfoBase): VpnState {
            // Keeps only the state, so callers compare it without the rest of the connection info.
            return info.vpnState
        }
    }
