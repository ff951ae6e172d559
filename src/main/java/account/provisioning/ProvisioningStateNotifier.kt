/*
 * Watches provisioning snapshots and tells the user when a downgrade from PRO to FREE finishes or
 * fails. execute subscribes once: each snapshot is mapped to a single DowngradeResult or to
 * nothing, the stream is throttled, the work runs on the computation scheduler, and results are
 * delivered on the main scheduler. How each result is shown depends on the app's foreground state.
 * A foreground app gets an in-app success dialog, a backgrounded app gets a system notification
 * with a launch intent, and an excluded foreground activity gets nothing.
 */
package account.provisioning

import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import account2.AccountSettings.AccountType
import app.init2.Callback
import app.lifecycle2.AppForegroundObserver
import app.lifecycle2.AppForegroundState
import app.navigation2.ActivityTracker
import app.navigation3.RouteIntents
import app.notification3.PendingIntentFactory
import app.notify.model.NotificationChannel2
import app.notify.model.NotificationController
import app.notify.model.NotificationModels
import app.norredor.PendingStateType
import app.util.throttleFirst
import com.att.mobilesecurity.R
import com.att.mobilesecurity.evsaza.account.successdrawer.ProvisioningSuccessDialogFragment
import com.peltara.shaded.slf4j.Logger
import premium.provisioning.ProvisioningSnapshot
import premium.provisioning.ProvisioningStateProvider
import premium.provisioning.TransitionState
import provisioning3.ProvisioningStorage
import rx.Observable
import rx.Scheduler
import rx.internal.operators.EmptyObservableHolder

class ProvisioningStateNotifier(
    private val appVisibilityManager: AppForegroundObserver,
    private val context: Application,
    private val activityManager: ActivityTracker,
    private val notifications: NotificationController,
    private val deepLinkingActivities: RouteIntents,
    private val intentFactory: PendingIntentFactory,
    private val provisioningStateProvider: ProvisioningStateProvider,
    private val provisioningStateAnnouncerStorage: ProvisioningStorage,
    private val generalNotificationsChannel: NotificationChannel2,
    private val computationScheduler: Scheduler,
    private val mainScheduler: Scheduler,
    val logger: Logger,
) : Callback {

    /**
     * Subscribes once per call. Errors from the stream end up in the logger only, and the returned
     * subscription is not kept.
     */
    override fun execute() {
        provisioningStateProvider
            .observe()
            .flatMap(::notificationLatentResult)
            .throttleFirst()
            .subscribeOn(computationScheduler)
            .observeOn(mainScheduler)
            .subscribe(::showNotificationIfAppNotVisible) {
                logger.error("Can't subscribe on ProvisioningStateProvider changes", it)
            }
    }

    /**
     * Wraps a match in a one-item observable and returns an empty observable otherwise, so flatMap
     * drops every snapshot that is not a downgrade outcome. The two checks cannot both hold,
     * because one needs PENDING and the other FAILED.
     */
    private fun notificationLatentResult(
        snapshot: ProvisioningSnapshot,
    ): Observable<DowngradeResult> = when {
        snapshot.isDowngradeSuccess -> rx.internal.util.ScalarSynchronousObservable.create(DowngradeResult.Success)
        snapshot.isDowngradeFailed -> rx.internal.util.ScalarSynchronousObservable.create(DowngradeResult.Failure)
        else -> EmptyObservableHolder.instance()
    }

    /**
     * True only while a FREE-to-FREE transition is still PENDING and the stored latest handled
     * account state parses to PRO. That combination means the account was PRO before and has now
     * reached FREE.
     */
    private val ProvisioningSnapshot.isDowngradeSuccess
        get() = when {
            transitionState != TransitionState.PENDING -> false
            currentPremiumState != AccountType.FREE -> false
            desiredPremiumState != AccountType.FREE -> false
            else -> AccountType.fromString(
                provisioningStateAnnouncerStorage.preferences.getString(
                    "provisioning_state_announcer.latest_handled_account_state", null
                )
            ) == AccountType.PRO
        }

    /**
     * Holds the string resources for both surfaces of each outcome: dialog title and message, and
     * notification title and message.
     */
    enum class DowngradeResult(
        @StringRes val dialogTitleId: Int,
        @StringRes val dialogMessageId: Int,
        @StringRes val notificationTitleId: Int,
        @StringRes val notificationMessageId: Int
    ) {
        Success(
            dialogTitleId = R.string.downgrade_success_dialog_title,
            dialogMessageId = R.string.downgrade_success_dialog_message,
            notificationTitleId = R.string.downgrade_success_notification_title,
            notificationMessageId = R.string.downgrade_success_notification_message
        ),
        Failure(
            dialogTitleId = R.string.downgrade_failure_dialog_title,
            dialogMessageId = R.string.downgrade_failure_dialog_message,
            notificationTitleId = R.string.downgrade_failure_notification_title,
            notificationMessageId = R.string.downgrade_failure_notification_message
        )
    }

    /**
     * True for a FAILED transition whose current state is still PRO and whose desired state is
     * FREE, meaning the downgrade did not take effect.
     */
    private val ProvisioningSnapshot.isDowngradeFailed
        get() = when {
            transitionState != TransitionState.FAILED -> false
            currentPremiumState != AccountType.PRO -> false
            desiredPremiumState != AccountType.FREE -> false
            else -> true
        }

    private fun showNotificationIfAppNotVisible(result: DowngradeResult) {
        when (appVisibilityManager.currentState()) {
            // In the foreground only Success shows anything, as a dialog; a Failure result is
            // dropped here.
            AppForegroundState.FOREGROUND -> if (result == DowngradeResult.Success) showSuccessDialog()
            AppForegroundState.FOREGROUND_ACTIVITY_EXCLUDED -> return
            // Only a backgrounded app gets a system notification, and it is shown for either
            // result.
            AppForegroundState.BACKGROUND -> showNotification(result)
        }
    }
    private fun showNotification(result: DowngradeResult) {
        val notification = NotificationModels
            .builder()
            .apply {
                channelId("NOTIFICATION_ID_DOWNGRADE_FINISHED")
                title = context.getString(result.notificationTitleId)
                text = context.getString(result.notificationMessageId)
                channel(generalNotificationsChannel)
            }
            .build()

        // Prefers the app's own launch intent, with its package cleared and flags set to start a
        // new task or reset the existing one. setPackage and setFlags return the Intent, so the
        // chain yields it. If the package has no launch intent, the my-device route intent is used
        // instead.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?.run { setPackage(null) }
            ?.run { setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) }
            ?: deepLinkingActivities.myDeviceIntent()

        // Tags the intent with the analytics event name for this result.
        intent.putExtra(
            "Notifications.ANALYTICS_EVENT_NAME",
            if (result == DowngradeResult.Success) "Downgrade Subscription Success" else "Downgrade Subscription Error"
        )

        // Request code 0 is fixed and FLAG_CANCEL_CURRENT is set, so each new notification cancels
        // the previous pending intent and replaces it, along with its extras.
        val flags = intentFactory.mutableFlags(PendingIntent.FLAG_CANCEL_CURRENT)
        val pendingIntent = intentFactory.createActivity(requestCode = 0, flags, intent)

        notifications.show(notification, pendingIntent, null)
    }

    /**
     * Shows nothing unless the current activity is a FragmentActivity.
     */
    private fun showSuccessDialog() {
        (activityManager.getCurrentActivity() as? FragmentActivity)?.let { activity ->
            if (activity is ActivityResultHandler) return
            // Skips the dialog when one with this tag is already attached, so repeated Success
            // results do not stack dialogs.
            if (activity.supportFragmentManager.findFragmentByTag("TAG_PROVISIONING_SUCCESS_DIALOG_FRAGMENT") != null) return

            val pendingType = PendingStateType.DOWNGRADE_SUCCEED
            val fragment = ProvisioningSuccessDialogFragment()
            val bundle = Bundle()
            // The dialog reads its pending type from the arguments under PENDING_TYPE_KEY; here it
            // is always DOWNGRADE_SUCCEED.
            bundle.putSerializable("PENDING_TYPE_KEY", pendingType)
            fragment.arguments = bundle
            fragment.l(activity.supportFragmentManager, "TAG_PROVISIONING_SUCCESS_DIALOG_FRAGMENT")
        }
    }
}
