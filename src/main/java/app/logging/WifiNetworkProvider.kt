/*
 * Serves one of two dependencies from a wrapped provider, chosen by index: 0 casts the provided
 * object to VpnStateReporter, and any other index casts it to NetworkStatusMonitorImpl.
 */
package app.logging

import app.support.AppUtils
import app.vpn.VpnStateReporter
import com.att.mobilesecurity.ui.network.wifi_security.NetworkStatusMonitorImpl
import ro0.d_2

public class WifiNetworkProvider(
    private val module: AppUtils,
    private val provider: javax.inject.Provider,
    private val index: Int,
) : d_2 {

    override fun get(): Any {
        // Every index except 0 takes the second branch, so an out-of-range index still casts to
        // NetworkStatusMonitorImpl.
        when (index) {
            0 -> {
                val source = provider.get()
                val response = source as VpnStateReporter
                return response
            }

            else -> {
                val source = provider.get()
                val response = source as NetworkStatusMonitorImpl
                return response
            }
        }
    }
}
