package vpn.service2

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import app.vpn6.WifiScanResult

/**
 * The connected Wi-Fi network and the last scan list, read for the Wi-Fi check when the app has
 * no location access: the SSID comes from the active network's transport info where the system
 * gives it (Android 12 and later), otherwise from the Wi-Fi manager's connection info.
 */
class VpnLocationProvider(context: Context) {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val wifiManager =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    fun currentSsid(): String {
        val wifiInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                ?.transportInfo as? WifiInfo
        } else {
            null
        } ?: wifiManager.connectionInfo
        return wifiInfo?.ssid ?: WifiManager.UNKNOWN_SSID
    }

    val currentWiFiScanResults: List<WifiScanResult>
        get() = wifiManager.scanResults.orEmpty().map {
            WifiScanResult(it.SSID.orEmpty(), it.capabilities.orEmpty(), it.frequency)
        }
}
