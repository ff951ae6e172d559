package com.telteno.upstream

import android.util.Log

/**
 * The upstream (telemetry) library's log.
 */
object UpstreamLog {
    @JvmStatic
    fun logError(tag: String, message: String) {
        Log.e(tag, message)
    }
}
