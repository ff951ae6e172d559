/*
 * Builds and posts the two device-protection threat notifications. Each show method starts from
 * the default builder and sets its own channel id, the shared group id and the channel
 * description. It fills the title and text from string resources, then posts the notification with
 * the generator's matching pending intent and null as the last argument.
 */
package app.telveria.monitor

import android.app.PendingIntent
import android.content.Context
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger
import app.notify.model.NotificationChannel2
import app.notify.model.NotificationController
import app.notify.model.NotificationModel.defaultBuilderFor

// Notification manager for showing Root detection and passcode notifications
class TelveRiaNotificationManager(
    private val context: Context,
    private val channelDescription: NotificationChannel2,
    private val notifications: NotificationController,
    private val pushIntentGenerator: PushIntentGenerator,
    private val logger: Logger,
) : NotificationManager2 {

    /**
     * RootThreatHandler calls this before it clears the root first-run gate.
     */
    override fun showRootDetectionNotification() {
        val builder = defaultBuilderFor(context)
        builder.setChannelId("NOTIFICATION_ID_DEVICE_PROTECTION_ROOT_DETECTION")
        builder.groupId = "NOTIFICATION_GROUP_ID_DEVICE_PROTECTION"
        builder.setChannel(channelDescription)
        builder.title = context.getString(R.string.my_device_threat_detected_notification_root_access_title)
        builder.text = context.getString(R.string.my_device_threat_detected_notification_root_access_text)
        val notification = builder.build()
        // This is read on each call. With PushIntentFactory it builds a new PendingIntent that
        // opens the dashboard on the MyDevice route.
        val pendingIntent: PendingIntent = pushIntentGenerator.rootDetectionIntent
        notifications.show(notification, pendingIntent, null)
    }

    /**
     * PasscodeThreatHandler calls this before it clears the passcode first-run gate.
     */
    override fun showScreenLockNotification() {
        val builder = defaultBuilderFor(context)
        builder.setChannelId("NOTIFICATION_ID_DEVICE_PROTECTION_SCREEN_LOCK")
        builder.groupId = "NOTIFICATION_GROUP_ID_DEVICE_PROTECTION"
        builder.setChannel(channelDescription)
        builder.title = context.getString(R.string.my_device_threat_detected_notification_lock_screen_title)
        builder.text = context.getString(R.string.my_device_threat_detected_notification_lock_screen_text)
        val notification = builder.build()
        val pendingIntent: PendingIntent = pushIntentGenerator.screenLockIntent
        notifications.show(notification, pendingIntent, null)
    }
}
