/*
 * Serves one of two dependencies chosen by index. Index 0 builds a QueuedSecurityLogger from the
 * provided Context, and any other index casts the provided object to WifiSecurityCheckerImpl.
 */
package app.logging

import android.content.Context
import app.security.QueuedSecurityLogger
import app.support.AppUtils
import com.att.mobilesecurity.ui.network.wifi_security.WifiSecurityCheckerImpl
import ro0.d_2

public class NetworkSecurityProvider(
    private val module: AppUtils,
    private val provider: javax.inject.Provider,
    private val index: Int,
) : d_2 {

    override fun get(): Any {
        when (index) {
            0 -> {
                val source = provider.get()
                // A new logger is constructed on every get() call, so callers do not share one
                // instance through this factory.
                val response = QueuedSecurityLogger(source as Context)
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
