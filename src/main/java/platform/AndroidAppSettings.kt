package platform

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Process
import app.common.AppSettings

/**
 * The host's settings as the SDK's services read them on Android: whether the device is online,
 * read from the connectivity service at start and again on each refresh (the network-change
 * receiver refreshes on every connectivity broadcast), and the active network's transport and
 * roaming state. Reading the network state needs ACCESS_NETWORK_STATE; without it the settings
 * are disabled and keep their last state.
 */
class AndroidAppSettings(private val context: Context) : AppSettings {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Volatile
    private var networkAvailable = false

    private val capabilities: NetworkCapabilities?
        get() = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

    init {
        if (isEnabled()) {
            refresh()
        }
    }

    override fun isEnabled(): Boolean =
        context.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, Process.myPid(), Process.myUid()) ==
            PackageManager.PERMISSION_GRANTED

    override fun refresh() {
        val info = connectivityManager.activeNetworkInfo
        networkAvailable = info != null && info.isConnected
    }

    override fun isNetworkAvailable(): Boolean = networkAvailable

    override val isConnected: Boolean
        get() = isNetworkAvailable()

    override val isWifi: Boolean
        get() = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    override val isRoaming: Boolean
        get() = capabilities?.let { !it.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING) } == true
}
