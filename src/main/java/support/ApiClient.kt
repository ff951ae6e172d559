package support

import android.content.Context
import android.os.Build

/**
 * The SDK's client identity towards its back ends: the host package, the client key and the
 * product name, from which each service builds its User-Agent.
 */
class ApiClient(
    private val context: Context,
    val packageName: String,
    val clientKey: String,
    private val product: String,
) {
    /**
     * [component] names the calling service, e.g. "RENDALIO/na" gives
     * "PRODUCT/1.0 RENDALIO/na (Android 15; com.example)".
     */
    fun buildUserAgent(component: String): String =
        "$product $component (Android ${Build.VERSION.RELEASE}; $packageName)"
}
