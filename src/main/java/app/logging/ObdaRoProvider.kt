/*
 * Serves one of two dependencies from a wrapped provider, chosen by index: 0 casts the provided
 * object to VpnStatusProvider, and any other index casts it to WifiSecurityCheckerImpl.
 */
package app.logging

import app.support.AppUtils
import app.vpn.VpnStatusProvider
import com.att.mobilesecurity.ui.network.wifi_security.WifiSecurityCheckerImpl
import dagger.internal.Factory

public class ObdaRoProvider(
    private val module: AppUtils,
    private val provider: javax.inject.Provider,
    private val index: Int,
) : Factory {

    override fun get(): Any {
        // A mismatched provided type fails with ClassCastException at the cast.
        when (index) {
            0 -> {
                val source = provider.get()
                val response = source as VpnStatusProvider
                return response
            }

            else -> {
                val source = provider.get()
                val response = source as WifiSecurityCheckerImpl
                return response
            }
        }
    }
}
