package app.remote2

import app.vpn2.VpnConnectionInfoBase
import app.vpn2.VpnState

public object IsVpnDisabledPredicate : Function1<VpnConnectionInfoBase, Boolean>
{
    /**
     * Checks if the VPN is disabled.
     * @param info represents current info on VPN connection
     * @return {@code true} if the VPN is disabled and {@code false} otherwise
     */
    public override operator fun invoke(info: VpnConnectionInfoBase): Boolean {
        // Only VPN_DISABLED yields true. Every other state, including refreshing, yields false.
        return info.vpnState == VpnState.VPN_DISABLED
    }
}
