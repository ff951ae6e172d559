/*
 * Foreground service built on BaseForegroundService that reports notification type 2 to its base
 * and leaves start and destroy handling to the base class.
 */
package com.telteno.ucf.chrome.datasource

import android.content.Intent
import com.telteno.ucf.utils.BaseForegroundService

internal class ChromeControlForegroundService : BaseForegroundService() {

    override fun getGenericForegroundServiceNotificationType(): Int {
        return 2
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val action = intent?.action

        // The restart mode returned to Android comes entirely from BaseForegroundService.
        return super.onStartCommand(intent, flags, startId)
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        private const val LOG_TAG = "ChromeControlForegroundService"
    }
}
