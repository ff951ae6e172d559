/*
 * Builds the Intents that notification code needs, serving three factory interfaces from one class
 * over the application context. Routing intents go through activityIntent. Call and text
 * notification actions go through callsLogIntent, with a number chosen by resolvePhoneNumber. Spam
 * text intents either target the threat details screen or wrap an earlier intent inside a
 * dashboard intent. The only state is the context and the number lookup, so the methods can be
 * called in any order.
 */
package app.wiring

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.core.app.TaskStackBuilder
import app.bottomsheet.DetectionState
import app.calldetails.CallAction
import app.calldetails.ContactDisplayMode
import app.calldetails.buildCallDetailsUri
import app.calls.dashboard.CallCategoryFilter
import com.att.mobilesecurity.compose.launcher.AppLauncherActivity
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
 * carry FLAG_ACTIVITY_NEW_TASK. The screens that are not in the build yet (the dashboard, the
 * profile, the calls log and the spam text threats screens) are named by their class names.
 */
class NotificationIntents(
    private val appContext: Application,
    private val phoneNumberInteractor: HiyaNumberFilter,
) : RouteIntents,
    HiyaIntentFactory,
    IntentFactory {
    /**
     * Home routes to the forced update screen, while myDeviceIntent is the one that opens the
     * dashboard.
     */
    override fun homeIntent(): Intent = activityIntent(ForcedUpdateActivity::class.java.name)

    override fun myDeviceIntent(): Intent = activityIntent(DASHBOARD_ACTIVITY)

    /**
     * Onboarding and registration both resolve to the same launcher activity, with identical
     * flags.
     */
    override fun onboardingIntent(): Intent = activityIntent(AppLauncherActivity::class.java.name)

    override fun registrationIntent(): Intent = activityIntent(AppLauncherActivity::class.java.name)

    override fun settingsIntent(): Intent = activityIntent(PROFILE_ACTIVITY)

    /**
     * CLEAR_TOP together with SINGLE_TOP clears activities above an existing instance of the
     * target and delivers the intent to that instance through onNewIntent, instead of stacking a
     * new copy.
     */
    private fun activityIntent(activityClass: String): Intent =
        Intent().setClassName(appContext, activityClass).setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP,
        )

    /**
     * The call notification resolves the number from normalizedPhoneNumber when it is non-empty
     * and asks the calls log to block it. Its group id is a fixed value rather than the per-number
     * value the other intents use.
     */
    override fun createCallIntent(
        notificationId: String,
        phoneNumber: String,
        normalizedPhoneNumber: String?,
    ): Intent =
        callsLogIntent(resolvePhoneNumber(phoneNumber, normalizedPhoneNumber), CallAction.BLOCK).putExtra("HIYA_NOTIFICATION_ID_KEY", notificationId)
            .putExtra("HIYA_NOTIFICATION_GROUP_ID_KEY", "NOTIFICATION_ID_HIYA_FLAGGED")

    /**
     * Unlike the other three number intents, the text notification always runs the lookup on
     * phoneNumber. It uses normalizedPhoneNumber only as the group id, which may be null.
     */
    override fun createTextIntent(
        notificationId: String,
        phoneNumber: String,
        normalizedPhoneNumber: String?,
    ): Intent =
        callsLogIntent(phoneNumberInteractor.lookupPhoneNumber(phoneNumber, false), CallAction.REPORT).putExtra("HIYA_NOTIFICATION_ID_KEY", notificationId)
            .putExtra("HIYA_NOTIFICATION_GROUP_ID_KEY", normalizedPhoneNumber)

    /**
     * The report intent carries CallAction.UNBLOCK and resolves the number from hiyaNumber first.
     */
    override fun createReportIntent(
        notificationId: String,
        phoneNumber: String,
        normalizedPhoneNumber: String?,
        hiyaNumber: String?,
    ): Intent =
        callsLogIntent(resolvePhoneNumber(phoneNumber, hiyaNumber), CallAction.UNBLOCK).putExtra("HIYA_NOTIFICATION_ID_KEY", notificationId)
            .putExtra("HIYA_NOTIFICATION_GROUP_ID_KEY", normalizedPhoneNumber)

    /**
     * No action is passed here, so callsLogIntent builds the details link with a null
     * actionToProcess.
     */
    override fun createBlockIntent(
        notificationId: String,
        phoneNumber: String,
        normalizedPhoneNumber: String?,
        hiyaNumber: String?,
    ): Intent =
        callsLogIntent(resolvePhoneNumber(phoneNumber, hiyaNumber)).putExtra("HIYA_NOTIFICATION_ID_KEY", notificationId)
            .putExtra("HIYA_NOTIFICATION_GROUP_ID_KEY", normalizedPhoneNumber)

    /**
     * Sets no launch flags, unlike activityIntent, and selects the Calls section through the
     * MainRoute extra.
     */
    override fun createSettingsIntent(): Intent =
        Intent().setClassName(appContext, DASHBOARD_ACTIVITY)
            .putExtra("MainRoute", "Calls")

    override fun createCallTypeIntent(
        notificationId: String?,
        callType: HiyaNotificationCallType,
    ): Intent {
        // AUTO and MANUAL both map to the blocked tab, and FLAGGED maps to the flagged tab. The
        // when is exhaustive over the enum, so a new call type will not compile until it is mapped
        // here.
        val categoryFilter =
            when (callType) {
                HiyaNotificationCallType.AUTO -> CallCategoryFilter.BLOCKED
                HiyaNotificationCallType.MANUAL -> CallCategoryFilter.BLOCKED
                HiyaNotificationCallType.FLAGGED -> CallCategoryFilter.FLAGGED
            }
        // The tab goes as its index, and a null notificationId is stored as a null String extra.
        // No launch flags are set.
        return Intent()
            .setClassName(appContext, CALLS_LOG_ACTIVITY)
            .putExtra("selected_tab_index_key", categoryFilter.index)
            .putExtra("HIYA_NOTIFICATION_ID_KEY", notificationId)
    }

    override fun buildIntent(messageData: MessageData): Intent {
        val threatDetails =
            ThreatDetails(
                id = messageData.id,
                isNewThreat = true,
                senderNumber = messageData.sender,
                timeStamp = messageData.timestamp,
            )
        // addNextIntentWithParentStack puts the parent activities declared for the target in the
        // manifest ahead of it, so the threat screen's intent ends up last in the stack.
        val taskStackBuilder = TaskStackBuilder.create(appContext)
        val uri: Uri = SpamThreatDetailsUri.buildDetailsUri(threatDetails)
        taskStackBuilder.addNextIntentWithParentStack(
            Intent(Intent.ACTION_VIEW, uri).setClassName(appContext, MELVARIO_ACTIVITY),
        )
        // The last intent of the built back stack opens the threat details
        return taskStackBuilder.intents.last()
    }

    /**
     * The spam message intent travels as an extra of a dashboard launch on the Text route, so the
     * dashboard is what actually starts, with the original intent inside it.
     */
    override fun applyExtras(originalIntent: Intent): Intent =
        Intent()
            .setClassName(appContext, DASHBOARD_ACTIVITY)
            .putExtra("MainRoute", "Text")
            .putExtra("spam_message_notification", originalIntent)
            .setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP,
            )

    /**
     * MelvaRioActivity.Launcher.createIntent: the tab goes as its index under
     * "selected_spam_text_type".
     */
    override fun buildDefaultIntent(): Intent =
        Intent()
            .setClassName(appContext, MELVARIO_ACTIVITY)
            .putExtra("selected_spam_text_type", DetectionState.DETECTED.index)

    /**
     * Uses the same wrapping as applyExtras, but for the Calls route, storing the original under
     * its own key.
     */
    override fun wrapIntent(originalIntent: Intent): Intent =
        Intent()
            .setClassName(appContext, DASHBOARD_ACTIVITY)
            .putExtra("MainRoute", "Calls")
            .putExtra("HIYA_NOTIFICATION_INTENT_KEY", originalIntent)
            .setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP,
            )

    /**
     * CallsLogActivity.CallsLogIntents.buildIntent: a deep link into the calls log for the number,
     * on top of its parent task stack.
     */
    private fun callsLogIntent(
        phoneNumber: HiyaPhoneNumber,
        actionToProcess: CallAction? = null,
    ): Intent =
        TaskStackBuilder.create(appContext)
            .addNextIntentWithParentStack(
                Intent(
                    Intent.ACTION_VIEW,
                    buildCallDetailsUri(phoneNumber, null, null, actionToProcess, ContactDisplayMode.ALL)
                        .scheme("android-app")
                        .authority("com.att.mobilesecurity")
                        .build(),
                ).setClassName(appContext, CALLS_LOG_ACTIVITY),
            ).intents
            .last()

    /**
     * A non-empty hiyaNumber is used directly as the third HiyaPhoneNumber argument, with the
     * first two null. A null or empty hiyaNumber falls back to the lookup on phoneNumber, so an
     * empty hiyaNumber with phoneNumber 555 looks up 555.
     */
    private fun resolvePhoneNumber(
        phoneNumber: String,
        hiyaNumber: String?,
    ): HiyaPhoneNumber =
        if (!hiyaNumber.isNullOrEmpty()) {
            HiyaPhoneNumber(null, null, hiyaNumber)
        } else {
            phoneNumberInteractor.lookupPhoneNumber(phoneNumber, false)
        }

    /**
     * These screens are referenced only by their fully qualified names, which setClassName
     * resolves against the application package.
     */
    private companion object {
        const val CALLS_LOG_ACTIVITY =
            "com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.calls_log.CallsLogActivity"
        const val DASHBOARD_ACTIVITY = "com.att.mobilesecurity.ui.dashboard.DashboardActivity"
        const val MELVARIO_ACTIVITY =
            "com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.spamtextprotection.melvario.MelvaRioActivity"
        const val PROFILE_ACTIVITY = "com.att.mobilesecurity.ui.profile.ProfileActivity"
    }
}
