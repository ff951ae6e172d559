package app.vpnutil

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Looks up the VPN that the device is connected through, whichever app runs it.
 */
class VpnUtils(private val connectivityManager: ConnectivityManager) {

    /**
     * The connected network that carries the VPN transport, or null when no VPN is up.
     */
    fun activeVpn(): Network? = connectivityManager.allNetworks.firstOrNull {
        connectivityManager.getNetworkCapabilities(it)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
    }
}
