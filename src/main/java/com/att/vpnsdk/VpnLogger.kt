package com.att.vpnsdk

import android.util.Log

/**
 * The VPN SDK's log, gated by one switch.
 */
object VpnLogger {
    // This is public and mutable, and true by default. It gates both logError and logInfo.
    @JvmField
    var isLoggingEnabled = true

    @JvmStatic
    fun logError(tag: String, message: String) {
        if (isLoggingEnabled) {
            Log.e(tag, message)
        }
    }

    @JvmStatic
    fun logInfo(tag: String, message: String) {
        if (isLoggingEnabled) {
            Log.i(tag, message)
        }
    }
}
