/*
 * Posts the spam-text notification for a reported message. It stops early if the app's
 * notifications are disabled or the protection settings report not completed. It then checks the
 * active notifications for one already titled as a spam threat. If one is showing, the text
 * becomes a multiple-messages description with the default intent; otherwise the text names the
 * concealed sender and links to that message. Every alert uses the fixed id "101" and the general
 * channel.
 */
package app.notify

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.spamfilter.MessageData
import app.welviro.SpamTextProtectionSettings
import app.notify.model.NotificationChannel2
import app.notify.model.NotificationController
import app.notify.model.NotificationModel
import com.att.mobilesecurity.R

class SpamNotifier(
    private val context: Context,
    private val notifications: NotificationController,
    mNotificationManager: NotificationManager,
    private val spamTextHandlerImpl: SpamTextProtectionSettings,
    spamMessagePushIntentGenerator: PendingIntentFactory,
    private val generalNotificationsChannel: NotificationChannel2
) : ActionListener {
    private val spamMessageIntentGenerator = spamMessagePushIntentGenerator
    private val notificationManager: NotificationManager = mNotificationManager

    override fun handle(messageData: MessageData) {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) return

        val concealedSender = messageData.sender.toCharArray().joinToString("\u200b", prefix = "", postfix = "")
        if (!spamTextHandlerImpl.isCompleted()) return

        var pendingIntent = spamMessageIntentGenerator.createDefaultPendingIntent()
        var contentText: String? = null

        // activeNotifications lists only this app's notifications that are still showing, so a
        // match on the spam-threat title means an alert is already up.
        for (status in notificationManager.activeNotifications) {
            val title = status.notification.extras.getString("android.title")
            if (title == context.getString(R.string.spam_text_threat)) {
                contentText = context.getString(R.string.multiple_spam_message_notification_desc)
                break
            }
        }
        // No spam notification is showing yet: point to this message and name its sender
        if (contentText == null) {
            pendingIntent = spamMessageIntentGenerator.createPendingIntent(messageData)
            contentText = context.getString(R.string.sender_with_learn_more, concealedSender)
        }

        val baseModel = NotificationModel.defaultBuilder()
            .apply {
                // Same fixed id for every spam alert, matching the request code 101 used for its
                // intents.
                id = "101"
                title = context.getString(R.string.spam_text_threat)
                text = contentText
                setChannel(generalNotificationsChannel)
            }
            .build()

        notifications.show(
            baseModel,
            pendingIntent,
            null
        )
    }
}
