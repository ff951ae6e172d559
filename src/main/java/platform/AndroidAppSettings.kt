package platform

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.common.AppSettings

/**
 * The host application's settings read from the device: the active network's state.
 */
class AndroidAppSettings(private val context: Context) : AppSettings {

    private val capabilities: NetworkCapabilities?
        get() {
            val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            return connectivity?.getNetworkCapabilities(connectivity.activeNetwork)
        }

    override fun isNetworkAvailable(): Boolean =
        capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    override val isConnected: Boolean
        get() = isNetworkAvailable()

    override val isWifi: Boolean
        get() = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    override val isRoaming: Boolean
        get() = capabilities?.let { !it.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING) } == true
}
