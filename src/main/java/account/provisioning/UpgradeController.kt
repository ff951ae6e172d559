/*
 * Turns provisioning state updates into an upgrade outcome and presents it to the user according
 * to app visibility. The flatMap maps each state to at most one UpgradeResult: Success for a
 * pending transition to PRO when the account is already PRO, Failure for a failed transition to
 * PRO, and nothing otherwise. Results then pass throttleFirst, are produced on
 * computationScheduler and handled on mainScheduler. There appVisibilityManager.currentState
 * decides what to show: a success dialog on the current activity in foreground, or a notification
 * for either outcome in background. UpgradeResult carries the string resource ids that the
 * notification reads.
 */
package account.provisioning

import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import app.init2.Callback
import app.lifecycle2.AppForegroundObserver
import app.lifecycle2.AppForegroundState
import app.navigation2.ActivityTracker
import app.navigation3.RouteIntents
import app.notification3.PendingIntentFactory
import app.notify.model.NotificationChannel
import app.notify.model.NotificationController
import app.notify.model.NotificationModel
import app.norredor.PendingStateType
import app.util.throttleFirst
import account2.AccountSettings
import com.att.mobilesecurity.R
import com.att.mobilesecurity.evsaza.account.successdrawer.ProvisioningSuccessDialogFragment
import com.peltara.shaded.slf4j.Logger
import app.entitlement4.EntitlementPolicy
import premium.provisioning.ProvisioningStateProvider
import premium.provisioning.TransitionState
import rx.Observable
import rx.Scheduler
import rx.internal.operators.EmptyObservableHolder

class UpgradeController(
    private val appVisibilityManager: AppForegroundObserver,
    private val context: Application,
    private val activityManager: ActivityTracker,
    private val notifications: NotificationController,
    private val deepLinkingActivities: RouteIntents,
    private val intentFactory: PendingIntentFactory,
    private val provisioningStateProvider: ProvisioningStateProvider,
    private val accountUtils: EntitlementPolicy,
    private val generalNotificationsChannel: NotificationChannel,
    private val computationScheduler: Scheduler,
    private val mainScheduler: Scheduler,
    val logger: Logger
) : Callback {

    override fun execute() {
        provisioningStateProvider
            .observe()
            .flatMap {
                when {
                    // Success needs all three checks, so a PENDING update whose desired state is
                    // PRO produces nothing while accountType() still reports FREE.
                    it.transitionState == TransitionState.PENDING &&
                            accountUtils.accountType() == AccountSettings.AccountType.PRO &&
                            it.desiredPremiumState == AccountSettings.AccountType.PRO -> {
                        Observable.just(UpgradeResult.Success)
                    }
                    // Any failed transition toward PRO counts as Failure; a current state other
                    // than INACTIVE or FREE is only logged and still reported as Failure.
                    it.transitionState == TransitionState.FAILED &&
                            it.desiredPremiumState == AccountSettings.AccountType.PRO -> {
                        if (it.currentPremiumState != AccountSettings.AccountType.INACTIVE && it.currentPremiumState != AccountSettings.AccountType.FREE) {
                            logger.error("Prov-Upgrade unexpected currentPremiumState: ${it.currentPremiumState.state}")
                        }
                        Observable.just(UpgradeResult.Failure)
                    }
                    else -> {
                        // The empty observable drops this state without emitting anything, so
                        // unrelated updates never reach the subscriber.
                        EmptyObservableHolder.instance<UpgradeResult>()
                    }
                }
            }
            .throttleFirst()
            .subscribeOn(computationScheduler)
            .observeOn(mainScheduler)
            .subscribe({ upgradeResult ->
                when (appVisibilityManager.currentState) {
                    AppForegroundState.FOREGROUND -> {
                        // In the foreground only Success is shown; a Failure result is dropped
                        // with no dialog and no notification.
                        if (upgradeResult == UpgradeResult.Success) {
                            val currentActivity = activityManager.currentActivity
                            (currentActivity as? FragmentActivity)?.let {
                                // The dialog is skipped for ContextWrappingActivity and when a
                                // fragment with this tag already exists, so repeated Success
                                // results do not stack dialogs; activities that are not
                                // FragmentActivity are skipped by the safe cast.
                                if (it !is ContextWrappingActivity &&
                                    it.supportFragmentManager.findFragmentByTag("TAG_PROVISIONING_SUCCESS_DIALOG_FRAGMENT") == null
                                ) {
                                    val pendingStateType = PendingStateType.UPGRADE_SUCCEED
                                    val fragment = ProvisioningSuccessDialogFragment()
                                    val bundle = Bundle()
                                    // The dialog receives UPGRADE_SUCCEED as a serializable
                                    // argument under PENDING_TYPE_KEY.
                                    bundle.putSerializable("PENDING_TYPE_KEY", pendingStateType)
                                    fragment.arguments = bundle
                                    // The same tag is passed here as in the duplicate check above,
                                    // so a later lookup finds this dialog.
                                    fragment.l(
                                        it.supportFragmentManager,
                                        "TAG_PROVISIONING_SUCCESS_DIALOG_FRAGMENT"
                                    )
                                }
                            }
                        }
                    }

                    AppForegroundState.BACKGROUND -> {
                        // In background both Success and Failure produce a notification, with
                        // title and text taken from the enum's notification ids.
                        upgradeResult?.let {
                            val notification = NotificationModel.defaultBuilder()
                                .apply {
                                    setChannelId("NOTIFICATION_ID_UPGRADE_SUCCESS")
                                    title = context.getString(it.notificationTitleId)
                                    text = context.getString(it.notificationMessageId)
                                    setChannel(generalNotificationsChannel)
                                }
                                .build()

                            // The app's own launch intent is preferred, with its package cleared
                            // and NEW_TASK plus RESET_TASK_IF_NEEDED set; only when the package
                            // manager returns no launch intent does the myDeviceIntent fallback
                            // apply, so the analytics extra is attached only in that case.
                            val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)?.setPackage(null)?.setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                            ) ?: deepLinkingActivities.myDeviceIntent().apply {
                                    // For example, Success yields "Upgrade Subscription Success"
                                    // and Failure yields "Upgrade Subscription Error".
                                    val analyticsName = if (upgradeResult == UpgradeResult.Success) {
                                        "Upgrade Subscription Success"
                                    } else {
                                        "Upgrade Subscription Error"
                                    }
                                    putExtra("Notifications.ANALYTICS_EVENT_NAME", analyticsName)
                                }
                            // Request code 999 differs from the 0 used by RemoveAccountController,
                            // and FLAG_CANCEL_CURRENT replaces any earlier pending intent that has
                            // this code.
                            val contentIntent = intentFactory.createActivity(requestCode = 999, requestFlags = intentFactory.mutableFlags(PendingIntent.FLAG_CANCEL_CURRENT), intent = launchIntent)
                            notifications.show(notification, contentIntent, null)
                        }
                    }

                    AppForegroundState.FOREGROUND_ACTIVITY_EXCLUDED -> {
                        // an excluded activity is in front: neither dialog nor notification
                    }
                }
            }, {
                // An error ends the subscription, so after one is logged no further provisioning
                // updates are handled.
                logger.error(it.message)
            })
    }

    /**
     * Each outcome holds four string resource ids, a title and a message for the dialog and for
     * the notification; only the notification pair is read in this class.
     */
    enum class UpgradeResult(
        @StringRes val dialogTitleId: Int,
        @StringRes val dialogMessageId: Int,
        @StringRes val notificationTitleId: Int,
        @StringRes val notificationMessageId: Int
    ) {
        Success(
            R.string.upgrade_success_dialog_title,
            R.string.upgrade_success_dialog_message,
            R.string.upgrade_success_notification_title,
            R.string.upgrade_success_notification_message
        ),

        Failure(
            R.string.upgrade_failed_dialog_title,
            R.string.upgrade_failed_dialog_message,
            R.string.upgrade_failure_notification_title,
            R.string.upgrade_failure_notification_message
        )
    }
}
