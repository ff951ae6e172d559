/*
 * Side-effect callback run on connection info before it is mapped to a trust certificate
 * insertion.
 */
package app.network.trust

import network.NetworkInfo2

class NetworkConnectLogger(private val owner: WifiNetworkTrustManager) : (NetworkInfo2) -> Unit {
    override fun invoke(networkInfo: NetworkInfo2) {
        networkInfo.toString()
    }
}
