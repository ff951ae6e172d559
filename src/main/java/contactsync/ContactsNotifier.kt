/*
 * Turns contact-upload events into one user-facing notification. Each show method takes the title
 * and message string resources from the given ContactsUploadNotifications, or falls back to fixed
 * defaults when it is null. It then hands both strings, with an analytics action name, to
 * showNotification. showNotification builds the notification model, wraps a launch intent in a
 * PendingIntent and shows it. dismissNotification removes it by the same id constant that
 * showNotification sets as the channel id.
 */
package contactsync

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.hiya.push.HiyaIntentFactory
import app.notification3.PendingIntentFactory
import app.notify.model.NotificationChannel2
import app.notify.model.NotificationController
import app.notify.model.NotificationModel
import com.att.mobilesecurity.R
import com.peltara.plugin.att.hiya.calls.internal.contact_sync.ContactsUploadNotifications
import com.peltara.shaded.slf4j.Logger

class ContactsNotifier(
    private val context: Context,
    private val notifications: NotificationController,
    private val pendingIntentFactory: PendingIntentFactory,
    private val deepLinkingActivities: HiyaIntentFactory,
    private val channelDescription: NotificationChannel2,
    private val logger: Logger
) : CallLogEvent {

    /**
     * When notifications is null, both title and message are read from the progress-title
     * resource; otherwise both resource ids come from the argument.
     */
    override fun showUploadProgress(notifications: ContactsUploadNotifications?) {
        val message: String
        val title: String
        if (notifications == null) {
            title = context.getString(R.string.att_hiya_calls_call_log_contact_upload_progress_title)
            message = context.getString(R.string.att_hiya_calls_call_log_contact_upload_progress_title)
        } else {
            title = context.getString(notifications.title)
            message = context.getString(notifications.message)
        }

        showNotification(
            title = title,
            content = message,
            trackAction = "Contacts Uploading"
        )
    }

    override fun dismissNotification() {
        // Uses the same constant that showNotification sets as the channel id, so any of the four
        // show calls is dismissed here.
        notifications.dismiss(NOTIFICATION_ID_CONTACTS_SYNC)
    }

    /**
     * Same selection as showUploadProgress, but the null defaults are the upload error title and
     * message.
     */
    override fun showUploadError(notifications: ContactsUploadNotifications?) {
        val message: String
        val title: String
        if (notifications == null) {
            title = context.getString(R.string.att_hiya_calls_call_log_contact_upload_error_title)
            message = context.getString(R.string.att_hiya_calls_call_log_contact_upload_error_message)
        } else {
            title = context.getString(notifications.title)
            message = context.getString(notifications.message)
        }

        showNotification(
            title = title,
            content = message,
            trackAction = "Contacts Upload Error"
        )
    }

    /**
     * The null defaults are the failed-upload strings, and the analytics action is the same one
     * showUploadError sends.
     */
    override fun showUploadFailed(notifications: ContactsUploadNotifications?) {
        val message: String
        val title: String
        if (notifications == null) {
            title = context.getString(R.string.att_hiya_calls_call_log_contact_upload_failed_title)
            message = context.getString(R.string.att_hiya_calls_call_log_contact_upload_failed_message)
        } else {
            title = context.getString(notifications.title)
            message = context.getString(notifications.message)
        }

        showNotification(
            title = title,
            content = message,
            trackAction = "Contacts Upload Error"
        )
    }

    private fun showNotification(
        title: String?,
        content: String,
        trackAction: String?
    ) {
        // Inside this block, packageManager and packageName resolve against the context.
        with(context) {
            val builder = NotificationModel.defaultBuilderFor(this)
            // Every notification from this class uses this channel id and the group id below.
            builder.setChannelId(NOTIFICATION_ID_CONTACTS_SYNC)
            builder.title = title
            builder.text = content
            builder.setChannel(channelDescription)
            builder.groupId = NOTIFICATION_GROUP_ID_CONTACTS_SYNC
            // Set to false for every state, progress included.
            builder.indeterminateProgress = false
            val notification = builder.build()

            // Prefer the app's launcher intent; fall back to the settings deep link
            val launchIntent =
                packageManager.getLaunchIntentForPackage(packageName)?.setPackage(null)
                    ?.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) ?: deepLinkingActivities.createSettingsIntent()
            // The extra tells the launched activity which analytics event the tap belongs to, for
            // example Contacts Upload Complete.
            launchIntent.putExtra("Notifications.ANALYTICS_EVENT_NAME", trackAction)
            // Request code 0 and FLAG_CANCEL_CURRENT replace any earlier matching PendingIntent,
            // so a tap delivers the newest analytics extra.
            val intent: PendingIntent = pendingIntentFactory.createActivity(
                0,
                pendingIntentFactory.mutableFlags(PendingIntent.FLAG_CANCEL_CURRENT),
                launchIntent
            )
            notifications.show(notification, intent, null)
        }

    }

    /**
     * The null defaults are the upload success title and message.
     */
    override fun showUploadComplete(notifications: ContactsUploadNotifications?) {
        val message: String
        val title: String
        if (notifications == null) {
            title = context.getString(R.string.att_hiya_calls_call_log_contact_upload_success_title)
            message =
                context.getString(R.string.att_hiya_calls_call_log_contact_upload_success_message)
        } else {
            title = context.getString(notifications.title)
            message = context.getString(notifications.message)
        }

        showNotification(title, message, trackAction = "Contacts Upload Complete")
    }

    companion object {
        /**
         * Public, and used both as the channel id and as the id passed to dismiss.
         */
        const val NOTIFICATION_ID_CONTACTS_SYNC = "NOTIFICATION_ID_CONTACTS_SYNC"
        private const val NOTIFICATION_GROUP_ID_CONTACTS_SYNC =
            "NOTIFICATION_GROUP_ID_CONTACTS_SYNC"
    }
}
