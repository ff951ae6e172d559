package app.wiring

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.core.app.TaskStackBuilder
import app.bottomsheet.DetectionState
import app.calldetails.CallAction
import app.calls.dashboard.CallCategoryFilter
import com.att.mobilesecurity.compose.launcher.AppLauncherActivity
import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.calls_log.CallsLogActivity
import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.spamtextprotection.melvario.MelvaRioActivity
import com.att.mobilesecurity.ui.dashboard.DashboardActivity
import com.att.mobilesecurity.ui.profile.ProfileActivity
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import com.peltara.plugin.att.hiya.calls.internal.push.HiyaNotificationCallType
import com.peltara.plugin.ui.forcedupdate.ForcedUpdateActivity
import app.hiya.push.HiyaIntentFactory
import app.navigation3.RouteIntents
import app.notify.IntentFactory
import app.calls.filter.HiyaNumberFilter
import app.spamfilter.MessageData
import melvario.SpamThreatDetailsUri
import melvario.ThreatDetails

/**
 * Every intent is built on the application context, so any intent that starts an activity must
 * carry FLAG_ACTIVITY_NEW_TASK.
 */
class NotificationIntents(
    private val appContext: Application,
    private val phoneNumberInteractor: HiyaNumberFilter,
) : RouteIntents,
    HiyaIntentFactory,
    IntentFactory {
    override fun homeIntent(): Intent = activityIntent(ForcedUpdateActivity::class.java)

    override fun myDeviceIntent(): Intent = activityIntent(DashboardActivity::class.java)

    override fun onboardingIntent(): Intent = activityIntent(AppLauncherActivity::class.java)

    override fun registrationIntent(): Intent = activityIntent(AppLauncherActivity::class.java)

    override fun myProfileIntent(): Intent = activityIntent(ProfileActivity::class.java)

    /**
     * NEW_TASK is needed because there is no calling activity. CLEAR_TOP with SINGLE_TOP reuses an
     * open instance of the target instead of stacking a second copy.
     */
    private fun activityIntent(activityClass: Class<*>): Intent =
        Intent(appContext, activityClass).setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP,
        )

    /**
     * normalizedPhoneNumber is passed to resolvePhoneNumber in the Hiya-number slot. The group id
     * is a fixed constant here, unlike the other builders, which use the normalized number.
     */
    override fun createCallIntent(
        notificationId: String,
        phoneNumber: String,
        normalizedPhoneNumber: String?,
    ): Intent =
        CallsLogActivity.CallsLogIntents
            .buildIntent(
                context = appContext,
                phoneNumber = resolvePhoneNumber(phoneNumber, normalizedPhoneNumber),
                actionToProcess = CallAction.BLOCK,
            ).putExtra("HIYA_NOTIFICATION_ID_KEY", notificationId)
            .putExtra("HIYA_NOTIFICATION_GROUP_ID_KEY", "NOTIFICATION_ID_HIYA_FLAGGED")

    /**
     * This is the only builder that always parses the raw number. The normalized number is used
     * only as the group id, which may be null.
     */
    override fun createTextIntent(
        notificationId: String,
        phoneNumber: String,
        normalizedPhoneNumber: String?,
    ): Intent =
        CallsLogActivity.CallsLogIntents
            .buildIntent(
                context = appContext,
                phoneNumber = phoneNumberInteractor.toPhoneNumber(phoneNumber, isReport = false),
                actionToProcess = CallAction.REPORT,
            ).putExtra("HIYA_NOTIFICATION_ID_KEY", notificationId)
            .putExtra("HIYA_NOTIFICATION_GROUP_ID_KEY", normalizedPhoneNumber)

    override fun createReportIntent(
        notificationId: String,
        phoneNumber: String,
        normalizedPhoneNumber: String?,
        hiyaNumber: String?,
    ): Intent =
        CallsLogActivity.CallsLogIntents
            .buildIntent(
                context = appContext,
                phoneNumber = resolvePhoneNumber(phoneNumber, hiyaNumber),
                actionToProcess = CallAction.UNBLOCK,
            ).putExtra("HIYA_NOTIFICATION_ID_KEY", notificationId)
            .putExtra("HIYA_NOTIFICATION_GROUP_ID_KEY", normalizedPhoneNumber)

    /**
     * Unlike the other three builders, no actionToProcess is passed here.
     */
    override fun createBlockIntent(
        notificationId: String,
        phoneNumber: String,
        normalizedPhoneNumber: String?,
        hiyaNumber: String?,
    ): Intent =
        CallsLogActivity.CallsLogIntents
            .buildIntent(
                context = appContext,
                phoneNumber = resolvePhoneNumber(phoneNumber, hiyaNumber),
            ).putExtra("HIYA_NOTIFICATION_ID_KEY", notificationId)
            .putExtra("HIYA_NOTIFICATION_GROUP_ID_KEY", normalizedPhoneNumber)

    /**
     * No flags are set here, unlike activityIntent, applyExtras and wrapIntent.
     */
    override fun createSettingsIntent(): Intent =
        Intent(appContext, DashboardActivity::class.java)
            .putExtra("MainRoute", "Calls")

    override fun createCallTypeIntent(
        notificationId: String?,
        callType: HiyaNotificationCallType,
    ): Intent {
        // AUTO and MANUAL share the BLOCKED tab. The when has no else branch, so a new call type
        // will not compile until it is mapped.
        val categoryFilter =
            when (callType) {
                HiyaNotificationCallType.AUTO -> CallCategoryFilter.BLOCKED
                HiyaNotificationCallType.MANUAL -> CallCategoryFilter.BLOCKED
                HiyaNotificationCallType.FLAGGED -> CallCategoryFilter.FLAGGED
            }
        // notificationId may be null, in which case the extra holds null.
        return CallsLogActivity.CallsLogIntents
            .createTabIntent(tab = categoryFilter, context = appContext)
            .putExtra("HIYA_NOTIFICATION_ID_KEY", notificationId)
    }

    override fun buildIntent(messageData: MessageData): Intent {
        val threatDetails =
            ThreatDetails(
                messageData.id,
                messageData.timestamp,
                messageData.sender,
                isNotification = true,
            )
        val taskStackBuilder = TaskStackBuilder.create(appContext)
        val uri: Uri = SpamThreatDetailsUri.buildDetailsUri(threatDetails)
        taskStackBuilder.addNextIntentWithParentStack(
            Intent(
                Intent.ACTION_VIEW,
                uri,
                appContext,
                MelvaRioActivity::class.java,
            ),
        )
        // The last intent of the built back stack opens the threat details
        return taskStackBuilder.intents.last()
    }

    /**
     * The original intent travels as an extra of a dashboard intent on the Text route, with the
     * same flags as activityIntent.
     */
    override fun applyExtras(originalIntent: Intent): Intent =
        Intent(appContext, DashboardActivity::class.java)
            .putExtra("MainRoute", "Text")
            .putExtra("spam_message_notification", originalIntent)
            .setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP,
            )

    override fun buildDefaultIntent(): Intent =
        MelvaRioActivity.Launcher.createIntent(
            appContext,
            DetectionState.DETECTED,
        )

    /**
     * This is the Calls-route counterpart of applyExtras, keyed by HIYA_NOTIFICATION_INTENT_KEY.
     */
    override fun wrapIntent(originalIntent: Intent): Intent =
        Intent(appContext, DashboardActivity::class.java)
            .putExtra("MainRoute", "Calls")
            .putExtra("HIYA_NOTIFICATION_INTENT_KEY", originalIntent)
            .setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP,
            )

    /**
     * A non-empty Hiya number is used as given. Null or "" falls back to parsing the raw
     * phoneNumber, so an empty value never reaches HiyaPhoneNumber.
     */
    private fun resolvePhoneNumber(
        phoneNumber: String,
        hiyaNumber: String?,
    ): HiyaPhoneNumber =
        if (!hiyaNumber.isNullOrEmpty()) {
            HiyaPhoneNumber(null, null, hiyaNumber)
        } else {
            phoneNumberInteractor.toPhoneNumber(phoneNumber, isReport = false)
        }
}
