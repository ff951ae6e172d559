package com.telteno.ucf.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.att.mobilesecurity.R

/**
 * A service that stays in the foreground between a start and a stop action. The start intent may
 * carry the notification to show; without one a plain notification of this service's type is
 * posted on the sticky channel.
 */
abstract class BaseForegroundService : Service() {

    /**
     * Id of this service's foreground notification, so services of different types keep separate
     * notifications. Must not be 0.
     */
    abstract fun getGenericForegroundServiceNotificationType(): Int

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_START_FOREGROUND_SERVICE -> {
                val notification = intent.getParcelableExtra(EXTRA_NOTIFICATION, Notification::class.java)
                    ?: buildGenericNotification()
                startForeground(getGenericForegroundServiceNotificationType(), notification)
            }
            ACTION_STOP_FOREGROUND_SERVICE -> {
                val removeNotification = intent.getBooleanExtra(EXTRA_REMOVE_NOTIFICATION, true)
                stopForeground(if (removeNotification) STOP_FOREGROUND_REMOVE else STOP_FOREGROUND_DETACH)
                stopSelf(startId)
            }
        }
        return START_NOT_STICKY
    }

    private fun buildGenericNotification(): Notification {
        val channelId = "$packageName.STICKY_CHANNEL_ID"
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(
                NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
            )
        }
        return NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_stat_notify_default_small)
            .setContentTitle(getString(R.string.app_name))
            .setOngoing(true)
            .build()
    }

    companion object {
        const val ACTION_START_FOREGROUND_SERVICE = "action_start_foreground_service"
        const val ACTION_STOP_FOREGROUND_SERVICE = "action_stop_foreground_service"
        const val EXTRA_NOTIFICATION = "extra_notification"
        const val EXTRA_REMOVE_NOTIFICATION = "extra_remove_notification"
    }
}
