/*
 * Keeps AndroidNetworkMonitor.vpnNetworks in step with the system's network callbacks. A network
 * that becomes available or changes capabilities is stored with whether it currently has VPN
 * transport, a lost network is removed, and onUnavailable clears the whole map. Each handler
 * updates the map before calling the superclass method.
 */
package app.network2

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

class NetworkChangeCallback(private val owner: AndroidNetworkMonitor): ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        try {
            // Capabilities may be null here, in which case the network is stored as non-VPN; a
            // SecurityException leaves the map unchanged.
            val capabilities = owner.connectivityManager.getNetworkCapabilities(network)
            (AndroidNetworkMonitor.vpnNetworks)[network] = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN)?:false
        } catch(e: SecurityException) {
            owner.logger.warn("Security exception in onAvailable trying to get network capabilities")
        }
        super.onAvailable(network)
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        try {
            (AndroidNetworkMonitor.vpnNetworks)[network] = (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
        } catch(e: SecurityException) {
            owner.logger.warn("Security exception in onCapabilitiesChanged trying to get transport")
        }
        super.onCapabilitiesChanged(network, networkCapabilities)
    }

    override fun onLost(network: Network) {
        AndroidNetworkMonitor.vpnNetworks.remove(network)
        super.onLost(network)
    }

    override fun onUnavailable() {
        AndroidNetworkMonitor.vpnNetworks.clear()
        super.onUnavailable()
    }
}
