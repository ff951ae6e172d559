/*
 * Reports whether the app's notifications are enabled, asking NotificationManagerCompat each time
 * the property is read.
 */
package com.peltara.plugin.notifications.internal.telemetry

import android.content.Context
import androidx.core.app.NotificationManagerCompat

class SystemNotificationChecker(private val context: Context) : StateCheck {
    override val isEnabled: Boolean
        get() = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
