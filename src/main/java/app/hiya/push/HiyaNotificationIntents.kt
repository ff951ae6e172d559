/*
 * Produces the PendingIntents behind Hiya notifications: a click intent for each group summary, a
 * click intent for each per-number notification, and the report, block and unblock action buttons.
 * Each intent is created by HiyaIntentFactory, passed through wrapIntent, and turned into a
 * mutable activity PendingIntent with FLAG_CANCEL_CURRENT. Request codes keep the intents apart.
 * Summaries use the call type's hashCode. Per-number intents use the number's hashCode plus a
 * fixed offset: 100 for click, 101 for report, 102 for block and 103 for unblock. A factory that
 * returns null produces a null action, which still takes its place in the returned list.
 */
package app.hiya.push

import android.app.PendingIntent
import android.content.Context
import app.notification3.PendingIntentFactory
import app.notify.model.NotificationAction
import app.notify.model.NotificationActionParcel
import com.att.mobilesecurity.R
import com.peltara.plugin.att.hiya.calls.internal.push.HiyaNotificationCallType

class HiyaNotificationIntents(
    private val context: Context,
    private val pendingIntentFactory: PendingIntentFactory,
    private val deepLinkingActivities: HiyaIntentFactory,
) : NotificationIntentFactory {
    /**
     * This is the click target for the manually blocked summary, keyed by the MANUAL call type.
     */
    override fun getSettingsPendingIntent(): PendingIntent? {
        val type = HiyaNotificationCallType.MANUAL
        val intent =
            deepLinkingActivities.createCallTypeIntent(
                "NOTIFICATION_ID_HIYA_MANUALLY_BLOCKED",
                type,
            )

        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent that matches this request code and
        // intent before creating the new one, so rebuilding the summary replaces its old intent.
        return pendingIntentFactory.createActivity(
            type.hashCode(),
            pendingIntentFactory.mutableFlags(PendingIntent.FLAG_CANCEL_CURRENT),
            deepLinkingActivities.wrapIntent(intent),
        )
    }

    /**
     * Builds the auto-blocked actions in this order: report first, then unblock. The report button
     * uses the intent from createTextIntent, and the unblock button uses createReportIntent, with
     * the mask passed only to the latter.
     */
    override fun getCallNotifications(
        notificationId: String,
        phoneNumber: String,
        phoneMask: String?,
    ): ArrayList<NotificationAction?> {
        val reportIntent =
            deepLinkingActivities.createTextIntent(
                notificationId,
                phoneNumber,
                "NOTIFICATION_ID_HIYA_AUTO_BLOCKED",
            )
        // The offset keeps this number's report intent apart from its click intent (+100) and
        // unblock intent (+103). Int addition wraps, so a hashCode near Int.MAX_VALUE simply gives
        // a negative code.
        val reportPendingIntent =
            pendingIntentFactory.createActivity(
                phoneNumber.hashCode() + 101,
                pendingIntentFactory.mutableFlags(PendingIntent.FLAG_CANCEL_CURRENT),
                deepLinkingActivities.wrapIntent(reportIntent),
            )
        val reportAction =
            reportPendingIntent?.let {
                generateAction(
                    context.getString(R.string.att_hiya_notification_calls_blocked_report_button_title),
                    it,
                )
            }

        val unblockIntent =
            deepLinkingActivities.createReportIntent(
                notificationId,
                phoneNumber,
                "NOTIFICATION_ID_HIYA_AUTO_BLOCKED",
                phoneMask,
            )
        val unblockPendingIntent =
            pendingIntentFactory.createActivity(
                phoneNumber.hashCode() + 103,
                pendingIntentFactory.mutableFlags(PendingIntent.FLAG_CANCEL_CURRENT),
                deepLinkingActivities.wrapIntent(unblockIntent),
            )
        val unblockAction =
            unblockPendingIntent?.let {
                generateAction(
                    context.getString(R.string.att_hiya_notification_calls_blocked_unblock_button_title),
                    it,
                )
            }

        // Both slots are always present, and either may be null if its PendingIntent could not be
        // created.
        return arrayListOf<NotificationAction?>(reportAction, unblockAction)
    }

    /**
     * Builds the single unblock action for a manually blocked number. It uses the same +103 offset
     * as the auto-blocked unblock button, but tags the intent with the manually blocked channel.
     */
    override fun getCallNotificationList(
        notificationId: String,
        phoneNumber: String,
        phoneMask: String?,
    ): List<NotificationAction?> {
        val unblockIntent =
            deepLinkingActivities.createReportIntent(
                notificationId,
                phoneNumber,
                "NOTIFICATION_ID_HIYA_MANUALLY_BLOCKED",
                phoneMask,
            )
        val unblockPendingIntent =
            pendingIntentFactory.createActivity(
                phoneNumber.hashCode() + 103,
                pendingIntentFactory.mutableFlags(PendingIntent.FLAG_CANCEL_CURRENT),
                deepLinkingActivities.wrapIntent(unblockIntent),
            )
        val unblockAction =
            unblockPendingIntent?.let {
                generateAction(
                    context.getString(R.string.att_hiya_notification_calls_blocked_unblock_button_title),
                    it,
                )
            }

        return listOf<NotificationAction?>(unblockAction)
    }

    /**
     * This is the click target for a per-number notification. notificationChannel tells
     * createBlockIntent which of the three kinds the notification belongs to.
     */
    override fun createPendingIntent(
        notificationId: String,
        phoneNumber: String,
        notificationChannel: String?,
        phoneMask: String?,
    ): PendingIntent? {
        val intent =
            deepLinkingActivities.createBlockIntent(
                notificationId,
                phoneNumber,
                notificationChannel,
                phoneMask,
            )

        // For example, a number whose hashCode is 42 gets request code 142, next to report at 143,
        // block at 144 and unblock at 145.
        val requestCode = phoneNumber.hashCode() + 100

        return pendingIntentFactory.createActivity(
            requestCode,
            pendingIntentFactory.mutableFlags(PendingIntent.FLAG_CANCEL_CURRENT),
            deepLinkingActivities.wrapIntent(intent),
        )
    }

    /**
     * This is the click target for the flagged summary, keyed by the FLAGGED call type.
     */
    override fun getDismissIntent(): PendingIntent? {
        val type = HiyaNotificationCallType.FLAGGED
        val intent =
            deepLinkingActivities.createCallTypeIntent(
                "NOTIFICATION_ID_HIYA_FLAGGED",
                type,
            )

        return pendingIntentFactory.createActivity(
            type.hashCode(),
            pendingIntentFactory.mutableFlags(PendingIntent.FLAG_CANCEL_CURRENT),
            deepLinkingActivities.wrapIntent(intent),
        )
    }

    /**
     * Builds the flagged actions in this order: report first, then block. The block button uses
     * createCallIntent with offset +102 and is the only action here that carries the mask.
     */
    override fun getTextNotifications(
        notificationId: String,
        phoneNumber: String,
        phoneMask: String?,
    ): ArrayList<NotificationAction?> {
        val reportIntent =
            deepLinkingActivities.createTextIntent(
                notificationId,
                phoneNumber,
                "NOTIFICATION_ID_HIYA_FLAGGED",
            )
        val reportPendingIntent =
            pendingIntentFactory.createActivity(
                phoneNumber.hashCode() + 101,
                pendingIntentFactory.mutableFlags(PendingIntent.FLAG_CANCEL_CURRENT),
                deepLinkingActivities.wrapIntent(reportIntent),
            )
        val reportAction =
            reportPendingIntent?.let {
                generateAction(
                    context.getString(R.string.att_hiya_notification_calls_blocked_report_button_title),
                    it,
                )
            }

        val blockIntent =
            deepLinkingActivities.createCallIntent(
                notificationId,
                phoneNumber,
                phoneMask,
            )
        val blockPendingIntent =
            pendingIntentFactory.createActivity(
                phoneNumber.hashCode() + 102,
                pendingIntentFactory.mutableFlags(PendingIntent.FLAG_CANCEL_CURRENT),
                deepLinkingActivities.wrapIntent(blockIntent),
            )
        val blockAction =
            blockPendingIntent?.let {
                generateAction(
                    context.getString(R.string.att_hiya_notification_calls_flagged_block_button_title),
                    it,
                )
            }

        return arrayListOf<NotificationAction?>(reportAction, blockAction)
    }

    /**
     * This is the click target for the auto-blocked summary, keyed by the AUTO call type.
     */
    override fun getLaunchIntent(): PendingIntent? {
        val type = HiyaNotificationCallType.AUTO
        val intent =
            deepLinkingActivities.createCallTypeIntent(
                "NOTIFICATION_ID_HIYA_AUTO_BLOCKED",
                type,
            )
        return pendingIntentFactory.createActivity(
            type.hashCode(),
            pendingIntentFactory.mutableFlags(PendingIntent.FLAG_CANCEL_CURRENT),
            deepLinkingActivities.wrapIntent(intent),
        )
    }

    companion object {
        // Action without an icon (-1)
        private fun generateAction(
            title: String,
            intent: PendingIntent,
        ): NotificationActionParcel =
            NotificationActionParcel(
                -1,
                intent,
                title,
            )
    }
}
