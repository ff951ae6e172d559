/*
 * Builds the notification models for three Hiya notification kinds: manually blocked, flagged and
 * auto blocked. Each kind has a per-number builder (enable, disable and remove respectively) and a
 * muted group summary (load, observe and refresh). A summary shares its group ID, and the bare
 * form of the per-number channel prefix, with the notifications it groups. Click intents and
 * action buttons all come from the injected NotificationIntentFactory. The notification text comes
 * from the HiyaPayload.
 */
package app.hiya.push

import android.content.Context
import app.notify.model.NotificationChannel2
import app.notify.model.NotificationModel

class HiyaNotificationFactory(
    private val context: Context,
    private val channelDescription: NotificationChannel2,
    private val hiyaPushIntentGenerator: NotificationIntentFactory,
) : FlowProvider {
    /**
     * This is the summary for the manually blocked group. groupSummary together with setMuted
     * makes it a silent container, so it has no title, text or actions of its own.
     */
    override fun load(): NotificationModel =
        NotificationModel
            .defaultBuilderFor(context)
            .apply {
                channelId =
                    "NOTIFICATION_ID_HIYA_MANUALLY_BLOCKED"
                groupId =
                    "NOTIFICATION_ID_HIYA_MANUAL_GROUP"
                setChannel(channelDescription)
                clickIntent = hiyaPushIntentGenerator.getSettingsPendingIntent()
                groupSummary = true
                setMuted(true)
            }.build()

    /**
     * Appending the number makes the ID unique per number. For example, "5551234" gives
     * "NOTIFICATION_ID_HIYA_MANUALLY_BLOCKED5551234", and a later payload for the same number
     * reuses that ID.
     */
    override fun enable(payload: HiyaPayload): NotificationModel {
        val phoneNumber = payload.number
        val notificationId = "NOTIFICATION_ID_HIYA_MANUALLY_BLOCKED" + phoneNumber
        val phoneMask = payload.privatePhoneMask

        return NotificationModel
            .defaultBuilderFor(context)
            .apply {
                // The per-number ID is used both as channelId here and as the notificationId
                // handed to the intent factory, so the click and action intents refer back to this
                // notification.
                channelId = notificationId
                groupId = "NOTIFICATION_ID_HIYA_MANUAL_GROUP"
                title = payload.title
                text = payload.message
                setChannel(channelDescription)
                clickIntent =
                    hiyaPushIntentGenerator.createPendingIntent(
                        notificationId,
                        phoneNumber,
                        "NOTIFICATION_ID_HIYA_MANUALLY_BLOCKED",
                        phoneMask,
                    )
                // The unblock action is added only when there is no private phone mask (null or
                // empty). A payload with a mask shows only the click intent.
                if (phoneMask.isNullOrEmpty()) {
                    setActions(
                        hiyaPushIntentGenerator.getCallNotificationList(
                            notificationId,
                            phoneNumber,
                            phoneMask,
                        ),
                    )
                }
            }.build()
    }

    /**
     * Builds a flagged-call notification keyed as "NOTIFICATION_ID_HIYA_FLAGGED" plus the number.
     * Unlike the other two builders, it always adds its actions (report and block), whatever the
     * mask.
     */
    override fun disable(payload: HiyaPayload): NotificationModel {
        val phoneNumber = payload.number
        val notificationId = "NOTIFICATION_ID_HIYA_FLAGGED" + phoneNumber
        val phoneMask = payload.privatePhoneMask

        return NotificationModel
            .defaultBuilderFor(context)
            .apply {
                channelId = notificationId
                groupId = "NOTIFICATION_ID_HIYA_FLAGGED_GROUP"
                title = payload.title
                text = payload.message
                clickIntent =
                    hiyaPushIntentGenerator.createPendingIntent(
                        notificationId,
                        phoneNumber,
                        "NOTIFICATION_ID_HIYA_FLAGGED",
                        phoneMask,
                    )
                setActions(
                    hiyaPushIntentGenerator.getTextNotifications(
                        notificationId,
                        phoneNumber,
                        phoneMask,
                    ),
                )
                setChannel(channelDescription)
            }.build()
    }

    /**
     * Builds an auto-blocked notification keyed as "NOTIFICATION_ID_HIYA_AUTO_BLOCKED" plus the
     * number. Report and unblock actions are attached only when the mask is null or empty.
     */
    override fun remove(payload: HiyaPayload): NotificationModel {
        val phoneNumber = payload.number
        val notificationId = "NOTIFICATION_ID_HIYA_AUTO_BLOCKED" + phoneNumber
        val phoneMask = payload.privatePhoneMask

        return NotificationModel
            .defaultBuilderFor(context)
            .apply {
                channelId = notificationId
                groupId = "NOTIFICATION_ID_HIYA_AUTO_GROUP"
                title = payload.title
                text = payload.message
                clickIntent =
                    hiyaPushIntentGenerator.createPendingIntent(
                        notificationId,
                        phoneNumber,
                        "NOTIFICATION_ID_HIYA_AUTO_BLOCKED",
                        phoneMask,
                    )
                setChannel(channelDescription)
                if (phoneMask.isNullOrEmpty()) {
                    setActions(hiyaPushIntentGenerator.getCallNotifications(notificationId, phoneNumber, phoneMask))
                }
            }.build()
    }

    /**
     * This is the summary for the auto-blocked group. Its group ID matches the one remove uses, so
     * per-number auto-blocked notifications gather under it.
     */
    override fun refresh(): NotificationModel =
        NotificationModel
            .defaultBuilderFor(context)
            .apply {
                channelId = "NOTIFICATION_ID_HIYA_AUTO_BLOCKED"
                groupId = "NOTIFICATION_ID_HIYA_AUTO_GROUP"
                setChannel(channelDescription)
                clickIntent = hiyaPushIntentGenerator.getLaunchIntent()
                groupSummary = true
                setMuted(true)
            }.build()

    /**
     * This is the summary for the flagged group, matching the group ID that disable uses.
     */
    override fun observe(): NotificationModel =
        NotificationModel
            .defaultBuilderFor(context)
            .apply {
                channelId = "NOTIFICATION_ID_HIYA_FLAGGED"
                groupId = "NOTIFICATION_ID_HIYA_FLAGGED_GROUP"
                setChannel(channelDescription)
                clickIntent = hiyaPushIntentGenerator.getDismissIntent()
                groupSummary = true
                setMuted(true)
            }.build()
}
