/*
 * Serves one of two dependencies from a wrapped provider, chosen by index: 0 casts the provided
 * object to VpnStatusCombiner, and any other index casts it to WifiSsidStoreImpl.
 */
package app.logging

import app.support.AppUtils
import app.vpn.VpnStatusCombiner
import com.att.mobilesecurity.ui.network.wifi_security.wifi_ssid_store.WifiSsidStoreImpl
import ro0.d_2

public class WifiSsidStoreProvider(
    private val module: AppUtils,
    private val provider: javax.inject.Provider,
    private val index: Int,
) : d_2 {

    override fun get(): Any {
        // Every index except 0 takes the second branch, so an out-of-range index still casts to
        // WifiSsidStoreImpl.
        when (index) {
            0 -> {
                val source = provider.get()
                val response = source as VpnStatusCombiner
                return response
            }

            else -> {
                val source = provider.get()
                val response = source as WifiSsidStoreImpl
                return response
            }
        }
    }
}
