/*
 * Lets one RxJava 1 Action1 class serve many callback sites: each instance pairs a target object
 * with an integer kind, and call uses that kind to decide how to cast both the target and the
 * emitted value. Most branches take the value as a Throwable and write it to the target's logger.
 * A few change shared state instead: the referrer is saved to preferences, the push token is
 * stored and re-emitted, sync is started or stopped, and flags go to subjects. The kind must match
 * the target's class, because each branch casts before doing anything.
 */
package app.analytics8

import mivalor.MivaLorErrorLog
import app.bootstrap.IntentStreamSource
import app.bootstrap.SessionManager2
import app.push.token.PushToken
import accountdetails.ProfileViewModel2
import app.downgrade.DowngradeAccountViewModel
import app.quickscan.QuickScanScreenViewModel
import app.selectplan.SelectPlanViewModel
import app.registration.params.RegistrationFailReason
import app.welviro.SpamTextProtectionController
import app.dashboard2.NetworkStatusViewModel
import identities.IdentitiesViewModel
import app.dashboard4.DashboardNavigationBarPresenterImpl
import app.devicescan2.DeviceScanViewModel
import app.contactemail.ContactEmailPresenter
import app.contactemail.IdentityType
import app.contactemail.EmailError
import app.vpn2.VpnProfileRequestChecks
import app.vpn.SafeBrowsingVpnController
import app.vpn.BriroRoManager
import app.session2.WifiScanner
import gardera.GardeRaNotificationsPresenter
import anonymous.registration.AnonymousRegistrationController
import app.sytara.error.SytaraErrorEventData
import app.warning.ActionRunner
import app.dialog3.DialogInfo
import app.dialog3.DialogPresenter
import provisioning3.ProvisioningStateAnnouncer
import app.listener.PlanFeaturesProvider
import app.callbacks8.DeviceDataHandler
import app.sync.subscriber.SyncStarter
import app.account2.DowngradeTracker
import app.calls.dashboard.ElroRioDashboardPresenter
import intro.IntroViewModel
import insight.SummaryViewModel
import com.att.mobilesecurity.R
import com.att.mobilesecurity.compose.profile.ProfileViewModel
import com.att.mobilesecurity.ui.authentication.leaf.AuthenticationLeaf
import com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnewsdetails.BreachNewsDetailsViewModel
import com.att.mobilesecurity.ui.dashboard.DashboardActivity
import org.json.JSONObject
import rx.functions.Action1

// Routes a callback to the handler picked by kind; every branch acts on its own target.
class SwitchAction(@JvmField val target: Any, @JvmField val kind: Int) : Action1<Any?> {
    /**
     * Each branch casts the target first and then the argument. A kind paired with the wrong
     * target, or an argument of the wrong type, fails with a cast exception. A null argument also
     * fails the non-null casts.
     */
    override fun call(arg: Any?) {
        // Kind values with no listed branch go to the else branch at the end, not to a no-op.
        when (kind) {
            0 -> (target as ManageServicesViewModel).let {
                val throwable = arg as Throwable
                val logErrorMessage = "An error occurred when getting BreachNewsAlertsNotDismissed count: ${throwable.message}"
                it.logger.error(logErrorMessage)
            }
            1 -> (target as IntentStreamSource).let {
                // The argument is expected to be a JSONObject carrying the install referrer under
                // the key "referrer".
                val referrerJsonObject = arg as JSONObject
                // optString returns a default instead of throwing when the key is absent, so a
                // preference value is still written in that case.
                val referrer = referrerJsonObject.optString("referrer")
                // apply() saves asynchronously under the "ReferrerStore.Referrer" key and does not
                // report whether the write succeeded.
                it.referrerStore.preferences.edit().putString("ReferrerStore.Referrer", referrer).apply()
            }
            2 -> (target as SessionManager2).let {
                val pushToken = arg as PushToken
                // The field is set before the subject emits, so a subscriber that reads pushToken
                // inside onNext sees the new token.
                it.pushToken = pushToken
                it.pushTokenSubject.onNext(pushToken)
            }
            3 -> (target as ProfileViewModel2).let {
                val throwable = arg as Throwable
                it.logger.error("Failed to decode image from selected Uri")
            }
            4 -> (target as IntroViewModel).let {
                val throwable = arg as Throwable
                it.logger.error("Error obtaining zipped logs", throwable)
            }
            5 -> (target as ProfileViewModel).let {
                val throwable = arg as Throwable
                val logErrorMessage = "error observeUrlRetrieving, msg = ${throwable.message}, throwable = $throwable;"
                it.logger.error(logErrorMessage)
            }
            6 -> (target as DowngradeAccountViewModel).let {
                val throwable = arg as Throwable
                val logErrorMessage = "error observeUrlRetrieving, msg = ${throwable.message}, throwable = $throwable"
                it.logger.error(logErrorMessage)
            }
            7 -> (target as QuickScanScreenViewModel).let {
                val throwable = arg as Throwable
                val logErrorMessage = "Error starting scan, msg = ${throwable.message}, throwable = $throwable;"
                it.logger.error(logErrorMessage)
            }
            8 -> (target as SelectPlanViewModel).let {
                val throwable = arg as Throwable
                val errorMsg = "Error getting service eligibility : $throwable"
                it.logger.error(errorMsg)
            }
            9 -> (target as AuthenticationLeaf).let {
                val result = arg as RegistrationFailReason
                // The fail reason is not inspected. Every RegistrationFailReason is routed to the
                // same plan-registration failure handler.
                it.getPresenter().registrationHandler.handlePlanRegistrationFailure()
            }
            10 -> (target as ElroRioDashboardPresenter).let {
                val throwable = arg as Throwable
                val logErrorMessage = "error observeUrlRetrieving, msg = ${throwable.message}, throwable = $throwable"
                it.logger.error(logErrorMessage)
            }
            11 -> (target as SpamTextProtectionController).let {
                val throwable = arg as Throwable
                val errorMsg = "SpamText-Message-Handler error $throwable"
                it.logger.error(errorMsg)
            }
            12 -> (target as NetworkStatusViewModel).let {
                val throwable = arg as Throwable
                val errorMsg = "${NetworkStatusViewModel::class.java.simpleName} error detection root access threat, msg = ${throwable.message}, throwable = $throwable;"
                // Logs through the class-level LOG rather than an instance logger, so the target
                // is only used for the cast check.
                NetworkStatusViewModel.LOG.error(errorMsg)
            }
            13 -> (target as IdentitiesViewModel).let {
                val res = arg as Throwable
                val errorMsg = "Error during observePlanCharges : $res"
                it.logger18.error(errorMsg)
            }
            14 -> (target as BreachNewsDetailsViewModel).let {
                val throwable = arg as Throwable
                val logErrorMessage = "error, msg = ${throwable.message}, throwable = $throwable;"
                it.logger.error(logErrorMessage)
            }
            15 -> (target as SummaryViewModel).let {
                val throwable = arg as Throwable
                it.logger.error("error on fetching provisioning pending state", throwable)
            }
            16 -> (target as DashboardNavigationBarPresenterImpl).let {
                val throwable = arg as Throwable
                // Logs with the throwable attached so the stack trace is kept. The error is then
                // handed to errorHandler, which receives no arguments.
                it.logger.error("logError", throwable)
                it.errorHandler.handleError()
            }
            17 -> (target as DeviceScanViewModel).let {
                val res = arg as Throwable
                // Like kind 12, this writes through the shared static LOGGER, not through the view
                // model instance.
                DeviceScanViewModel.LOGGER.apply {
                    val errorMsg = "${DeviceScanViewModel::class.java.simpleName} error detection root access threat, msg = ${res.message}, throwable = $res;"
                    this.error(errorMsg)
                }
            }
            18 -> (target as ContactEmailPresenter).let {
                val res = arg as Throwable
                if (it.mode != null) {
                    IdentityType.MY_IDENTITY
                }
                // The view is shown INVALID_EMAIL for any failure while updating the email,
                // whatever the throwable actually was.
                it.view.showEmailError(EmailError.INVALID_EMAIL)
                it.logger.error("Error $res update user email.")
            }
            19 -> (target as SafeBrowsingVpnController).let {
                val throwable = arg as Throwable
                // Only failures classed as authentication failures mark the VPN profile as failed.
                // Other errors leave vpnProfileFailureManager unchanged.
                if (VpnProfileRequestChecks.isAuthFailure(throwable)) {
                    it.vpnProfileFailureManager.setFailed(true)
                }
            }
            20 -> (target as BriroRoManager).let {
                val throwable = arg as Throwable
                throwable.toString()
                it.logger.javaClass
                // Emitting true on showBriroRoErrorSubject signals observers to show the error,
                // whatever the throwable was.
                it.showBriroRoErrorSubject.onNext(true)
            }
            21 -> (target as WifiScanner).let {
                val res = arg as Throwable
                it.logger.error("error during schedule WifiScanResults Task: $res")
            }
            22 -> (target as GardeRaNotificationsPresenter).let {
                val res = arg as Throwable
                it.logger.error("error in updating settings at networkSecuritySettings: $res")
            }
            23 -> (target as AnonymousRegistrationController).let {
                val throwable = arg as Throwable
                // The event is tagged with the pre-registration stage and the Google FCM system,
                // and it carries the throwable's message, which may be null.
                val errorEvent = SytaraErrorEventData(MivaLorErrorLog.AuthenticationError.ErrorStage.PRE_REGISTRATION, MivaLorErrorLog.AuthenticationError.ErrorSystem.GOOGLE_FCM, message = throwable.message)
                // The error is reported before any dialog is attempted, so it is recorded even
                // when no dialog appears.
                it.errorReporter.report(errorEvent)
                // The dialog's analytics id is taken from the event's errorMessage, and its
                // positive action is ActionRunner(4).
                DialogInfo(
                        title = R.string.pre_anonymous_registration_error_dialog_title,
                        description = R.string.pre_anonymous_registration_error_dialog_message,
                        positiveText = R.string.dialog_positive_button,
                        onClick = ActionRunner(4),
                        analyticsScreenResId = errorEvent.errorMessage
                ).run {
                    // If no activity is current, the dialog is skipped silently, but the report
                    // and the log line still happen.
                    it.activityProvider.getCurrentActivity()?.let { activity ->
                        if (activity !is DashboardActivity)
                            // The dialog is not shown while a DashboardActivity is in front.
                            DialogPresenter(activity).build(this).show()
                    }
                }
                // The log line comes last, with the throwable attached, after the report and the
                // dialog attempt.
                it.logger.error("Prov-AnReg Failed to performAnonymousRegistration as failed to fetch push token", throwable)
            }
            24 -> (target as ProvisioningStateAnnouncer).let {
                val throwable = arg as Throwable
                it.logger.error("unexpected error during observing Unregister Observable", throwable)
            }
            25 -> (target as PlanFeaturesProvider).let {
                val throwable = arg as Throwable
                it.logger.error("Error getting service eligibility : $throwable")
            }
            // The value is cast to Void? and carries no data. Receiving the event is the signal,
            // and it is logged at info level with a "[DeviceData]" tag.
            27 -> (target as DeviceDataHandler).let {
                val result = arg as Void?
                it.logger.info("{} mIsUpgrade Fired", "[DeviceData]")
            }
            28 -> (target as SyncStarter).let {
                // true starts the controller and emits true on stateSubject, while false stops it
                // and emits false. The controller changes before the emit, so observers see the
                // state after the switch.
                val startSync = arg as Boolean
                it.run {
                    if (startSync) {
                        logger.javaClass
                        controller.start()
                        stateSubject.onNext(true)
                    } else {
                        logger.javaClass
                        controller.stop()
                        stateSubject.onNext(false)
                    }
                }
            }
            else -> (target as DowngradeTracker).let {
                // Any kind not listed above lands here, so its target must be a DowngradeTracker
                // and its argument a Throwable, or the casts fail.
                val throwable = arg as Throwable
                it.logger.javaClass
            }
        }
    }
}
