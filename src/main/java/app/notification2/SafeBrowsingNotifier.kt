/*
 * Shows and dismisses safe browsing notifications through a NotificationController, and can raise
 * a dialog over the current activity. show builds a NotificationModel from an enum entry's id and
 * strings, under a fixed group id and the injected channel, and hide dismisses by that same id.
 * The notification's tap intent and its optional action button both use the pending intent from
 * the injected NotificationAction. The dialog's action instead starts that action's plain Intent
 * from the stored context.
 */
package app.notification2

import android.content.Context
import app.dialog3.DialogInfo
import app.dialog3.DialogPresenter
import app.navigation2.ActivityTracker
import app.notify.model.NotificationActionParcel
import app.notify.model.NotificationChannel2
import app.notify.model.NotificationController
import app.notify.model.NotificationModel
import app.util.iter.CollectionUtils3
import com.att.mobilesecurity.R

class SafeBrowsingNotifier(
    private val context: Context,
    private val channelDescription: NotificationChannel2,
    private val activityManager: ActivityTracker,
    private val notifications: NotificationController,
    private val safeBrowsingPushIntentGenerator: NotificationAction
) : SafeBrowsingNotificationManager {

    override fun hide(type: SafeBrowsingNotificationType) {
        notifications.dismiss(type.id)
    }

    override fun show(type: SafeBrowsingNotificationType) {
        // One pending intent is fetched per call and reused both for the action button and as the
        // notification's own intent.
        val intent = safeBrowsingPushIntentGenerator.getPendingIntent()

        val descriptionBuilder = NotificationModel.defaultBuilderFor(context)
        descriptionBuilder.setId(type.id)
        descriptionBuilder.groupId = "NOTIFICATION_GROUP_ID_SAFE_BROWSING"
        descriptionBuilder.setChannel(channelDescription)
        descriptionBuilder.title = context.getString(type.titleResId)
        descriptionBuilder.text = context.getString(type.messageResId)

        // A button is added only for entries with an action string, so the two permission-revoked
        // entries show none.
        type.actionResId?.let {
            descriptionBuilder.setActions(
                CollectionUtils3.listOf(
                    NotificationActionParcel(
                        -1,
                        intent,
                        context.getString(it)
                    )
                )
            )
        }

        val descriptionParcel = descriptionBuilder.build()

        notifications.show(descriptionParcel, intent, null)
    }

    override fun showDialog() {
        // When no activity is tracked as current this yields null and no dialog is built.
        activityManager.getCurrentActivity()
            ?.let {
                DialogPresenter(it)
                    .buildDialog(
                        DialogInfo(
                            titleResId = R.string.safe_browsing_disabled_dialog_title,
                            messageResId = R.string.safe_browsing_disabled_dialog_message,
                            actionTextResId = R.string.safe_browsing_disabled_dialog_action_text,
                            onAction = { context.startActivity(safeBrowsingPushIntentGenerator.getIntent()) }
                        )
                    )
                    .show()
            }
    }
}
