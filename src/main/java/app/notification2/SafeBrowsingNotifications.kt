package app.notification2

import android.app.PendingIntent
import android.content.Context
import app.notify.model.NotificationChannel2
import app.notify.model.NotificationModel
import com.att.mobilesecurity.R
import app.notify.model.NotificationController as NotificationPresenter

/**
 * Posts and removes the safe browsing notifications (SafeBrowsingNotificationType) through the
 * app's notification presenter, on the safe browsing channel; a tap opens contentIntent. The
 * presenter keys a notification by its model's text, so hide dismisses by the model that show posts.
 */
class SafeBrowsingNotifications(
    private val context: Context,
    private val notifications: NotificationPresenter,
    private val contentIntent: PendingIntent,
) : NotificationController {

    override fun show(type: SafeBrowsingNotificationType) {
        notifications.show(model(type), contentIntent, null)
    }

    override fun hide(type: SafeBrowsingNotificationType) {
        notifications.dismiss(model(type).text)
    }

    private fun model(type: SafeBrowsingNotificationType): NotificationModel =
        NotificationModel.defaultBuilderFor(context).apply {
            setChannelId(type.id)
            title = context.getString(type.titleResId)
            text = context.getString(type.messageResId)
            channel = NotificationChannel2.builder().setChannelId("safe_browsing")
                .setName(context.getString(R.string.safe_browsing_notification_channel_name))
                .setDescription(context.getString(R.string.safe_browsing_notification_channel_description))
                .build()
        }.build()

    override fun clear() {
        SafeBrowsingNotificationType.entries.forEach { hide(it) }
    }
}
