package platform

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Process
import app.common.AppSettings

/**
 * The host's settings as the SDK's services read them on Android: whether the device is online,
 * read from the connectivity service at start and again on each refresh (the network-change
 * receiver refreshes on every connectivity broadcast). Reading the network state needs
 * ACCESS_NETWORK_STATE; without it the settings are disabled and keep their last state.
 */
class AndroidAppSettings(private val context: Context) : AppSettings {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Volatile
    private var networkAvailable = false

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
}
