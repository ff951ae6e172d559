/*
 * True only for non-null network info of VPN type marked unsafe; anything else, including null,
 * gives false.
 */
package app.injection

import network.NetworkInfo2
import network.NetworkSafety
import network.NetworkType2

object VpnUnsafeFilter : Function1<NetworkInfo2?, Boolean> {
    override fun invoke(info: NetworkInfo2?): Boolean = info !=null && info.getNetworkType() == NetworkType2.NETWORK_TYPE_VPN && info.getNetworkSafety() == NetworkSafety.NETWORK_UNSAFE
}
