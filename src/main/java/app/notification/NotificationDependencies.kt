/*
 * Groups the objects used to post notifications, storing the Application and
 * NotificationChannelImpl arguments under their wider types Context and NotificationChannel2; only
 * notifications must be non-null.
 */
package app.notification

import android.app.Application
import android.content.Context
import android.content.Intent
import app.notification3.PendingIntentFactory
import app.notify.model.NotificationChannel2
import app.notify.model.NotificationChannelImpl
import app.notify.model.NotificationController

internal class NotificationDependencies(
    context: Application?,
    permissionState: NotificationChannelImpl?,
    val notifications: NotificationController,
    val intent: Intent?,
    val settingsRepository: PendingIntentFactory?
) {
    val context: Context? = context
    val permissionState: NotificationChannel2? = permissionState
}
