/*
 * Routes RxJava error or result callbacks to many owner objects, chosen by caseId, so one Action1
 * type serves them all. Each branch casts target to the owner type it expects and p0 to the
 * payload it expects. A mismatch throws when the callback runs, not at construction. Most branches
 * only write a message to the owner's logger, while some also change owner state, show UI or post
 * a notification. Branches using `as Throwable` need a non-null payload, while those using `as
 * Throwable?` accept null.
 */
package app.analytics8

import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Intent
import app.about.SupportViewModel
import app.addservice.BreachNewsViewModel
import app.auth2.AutoAuthPresenter
import app.bootstrap.MParticleTracker
import app.calls.dashboard.ElroRioDashboardPresenter
import app.dashboard3.DashboardPresenterImpl
import app.dashboard3.DashboardUpgradeChecker
import app.details.DetailsViewModel
import app.di.factory.SafeBrowsingNotifier
import app.handlers.RatePlanChangeNotifier
import app.sytara.error.SytaraErrorEventSenderController
import app.notify.model.NotificationModel
import app.pending.NorreDorInfoDialogPresenter
import app.provisioning3.UpgradeRegistrationCoordinator
import app.registration.params.RegistrationFailReason
import app.security.event.ScanReport
import servicefactories.WifiSecurityVpnMonitor
import app.state.InitialScanState
import app.state3.VerificationScreenViewModel
import app.status.StatusViewModel
import app.subscription3.SubscriptionPresenter
import app.urlretrieval.UrlRetrievingObserver
import account.provisioning.ProvisioningStateNotifier
import account.provisioning.RemoveAccountController
import upgradeaccount2.UpgradeAccountViewModel
import intro.IntroViewModel
import ui.surveyresult.SurveyResultViewModel
import kotlinx.coroutines.flow.update
import com.att.mobilesecurity.R
import com.att.mobilesecurity.compose.network.safeshoppingbanking.RalveVexBankingViewModel
import com.att.mobilesecurity.compose.profile.ProfileViewModel
import com.att.mobilesecurity.ui.authentication.AuthenticationActivity
import com.att.mobilesecurity.ui.authentication.leaf.AuthenticationLeaf
import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardViewModel
import com.att.mobilesecurity.ui.dashboard.pagercards.GetStartedOrExploreNewCardViewModel
import com.peltara.plugin.attcommon.provisioning.ServiceProvisioningRequestException
import com.peltara.plugin.pelvilor.auth.phone.PhoneNumberExtractionException
import com.peltara.plugin.pelvilor.auth.pin.AuthSmsRetrieverException

/**
 * The caller must pair caseId and target: caseId 0 expects IdPasswordAnalyticsAttributesImpl, 1
 * expects MParticleTracker, and so on. Any value outside 0 to 28 falls to the InitialScanState
 * branch.
 */
class BreachNewsCenterErrorHandler(private val target: Any, private val caseId: Int) : rx.functions.Action1<Any?> {
    override fun call(p0: Any?) {
        when (caseId) {
            0 -> {
                val obj = target as IdPasswordAnalyticsAttributesImpl
                val e = p0 as Throwable
                // Logs the message text only, not the Throwable itself.
                obj.logger.error("An error occurred when getting BreachNewsAlertsSubscribed count: " + e.message)
            }
            1 -> {
                val obj = target as MParticleTracker
                // The Intent is cast only to check its type. Startup runs only when startCondition
                // is met, and false is pushed to startupState before startMParticle is called.
                p0 as Intent?
                if (obj.startCondition.isMet()) {
                    obj.startupState.subject.onNext(false)
                    obj.startMParticle()
                }
            }
            2 -> {
                target as IntroViewModel
                (p0 as Throwable).message
            }
            3 -> {
                val obj = target as RalveVexBankingViewModel
                // A null payload is allowed here and is concatenated as the text null.
                obj.logger.error("Error observing cached blocked website count: " + (p0 as Throwable?))
            }
            4 -> {
                val obj = target as ProfileViewModel
                obj.logger.error("Error during self healing,", p0 as Throwable?)
            }
            5 -> {
                val obj = target as StatusViewModel
                val p00 = p0 as Throwable
                // Same message format as branches 7 and 28: the message text followed by the
                // Throwable's toString.
                obj.logger.error("error, msg = ${p00.message}, throwable = $p00;")
            }
            6 -> {
                val obj = target as UrlRetrievingObserver
                val p00 = p0 as Throwable
                obj.logger.error("error observeUrlRetrieving, msg = ${p00.message}, throwable = $p00;")
            }
            7 -> {
                val obj = target as DetailsViewModel
                val p00 = p0 as Throwable
                obj.logger.error("error, msg = ${p00.message}, throwable = $p00;")
            }
            8 -> {
                val obj = target as UpgradeAccountViewModel
                val p00 = p0 as Throwable
                obj.logger.error("Error during observePlanCharges : " + p00)
            }
            9 -> {
                val obj = target as SupportViewModel
                val p00 = p0 as Throwable
                val s = obj.logger
                s.error("error provideRalriLorState, msg = ${p00.message}, throwable = $p00;")
            }
            10 -> {
                target as VerificationScreenViewModel
                (p0 as Throwable).message
            }
            11 -> {
                val obj = target as SytaraErrorEventSenderController
                obj.logger.error("error during error event sending initialization", p0 as Throwable?)
            }
            12 -> {
                val obj = target as ProvisioningStateNotifier
                val p00 = p0 as Throwable
                obj.logger.error("Prov-DeProv error, msg = ${p00.message}, throwable = $p00;")
            }
            13 -> {
                val obj = target as RemoveAccountController
                val e2 = p0 as Throwable?
                val s = obj.logger
                // Logs first, then reacts by the ordinal of the app visibility state. Ordinal 2
                // posts a notification and sets pendingRemoval, ordinal 1 shows a dialog, and any
                // other ordinal does nothing further. Reordering that enum's constants changes
                // which branch runs.
                s.error("Error getting Provisioning state : " + e2)
                val initialState = obj.appVisibilityManager.getState()
                val context = obj.context
                when (initialState.ordinal) {
                    2 -> {
                        val model = NotificationModel.defaultBuilder()
                        model.setChannelId("removal_failure_notification_id")
                        model.title = context.getString(R.string.service_change_failed_notification_title)
                        model.text = context.getString(R.string.service_change_failed_notification_message)
                        model.setChannel(obj.generalNotificationsChannel)
                        val buidl = model.build()
                        obj.notifications.show(buidl)
                        // pendingRemoval is set only on the notification path, not when the dialog
                        // is shown.
                        obj.pendingRemoval = true
                    }
                    1 -> {
                        // AlertDialog.show needs a context that can host a window, such as an
                        // Activity. The OK button has no listener and only dismisses the dialog.
                        AlertDialog.Builder(context)
                            .setTitle(context.getString(R.string.service_change_failed_dialog_title))
                            .setMessage(context.getString(R.string.service_change_failed_dialog_message))
                            .setNeutralButton(R.string.ok_button_text, null)
                            .show()
                    }
                }
            }
            14 -> {
                val obj = target as RatePlanChangeNotifier
                obj.logger.error("RatePlanChange Error case : " + (p0 as Throwable?))
            }
            15 -> {
                val obj = target as SafeBrowsingNotifier
                val e = p0 as Throwable
                obj.logger.error("Error occurred during processing categorized url : " + e.message)
            }
            16 -> {
                val obj = target as AutoAuthPresenter
                val e1 = p0 as Throwable
                val scr = obj.activity
                // Progress is hidden and pending SMS PIN work is cleared before logging, whichever
                // exception arrived.
                scr.hideProgress()
                val logger = obj.logger
                obj.authSmsPinObservable.clear()
                // The log text depends on the exception class. For example, an
                // AuthSmsRetrieverException with reason R logs SmartAutoAuth Failure occurred in
                // attempt to fetch PIN from SMS Retriever due to R. Any class not listed gets the
                // generic unknown-error text.
                val message = "SmartAutoAuth ${when (e1) {
                    is PhoneNumberExtractionException -> "Error observing auth phone due to ${e1.reason}"
                    is AuthSmsRetrieverException -> "Failure occurred in attempt to fetch PIN from SMS Retriever due to ${e1.reason}"
                    is ServiceProvisioningRequestException -> "provisioning check failed due to ${e1.reason}"
                    else -> "Unknown error occurred while attempting authentication"
                }}"
                logger.error(message, e1)
                // When autoAuthComplete is true, the prompt is shown in place. Otherwise a
                // notification that opens AuthenticationActivity is posted first, and then the
                // auth screen is finished.
                if (obj.autoAuthComplete) {
                    scr.showPrompt()
                } else {
                    val autoAuthNavigator = obj.autoAuthNavigator
                    val p02 = autoAuthNavigator.createNotification()
                    val e2 = autoAuthNavigator.iconConfig
                    val settings = autoAuthNavigator.settings
                    // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier matching
                    // PendingIntent before this one is created, so only the latest one stays
                    // valid.
                    val buildIntent = settings.createActivityPendingIntent(
                        0,
                        settings.mutableFlags(PendingIntent.FLAG_CANCEL_CURRENT),
                        Intent(e2.context, AuthenticationActivity::class.java)
                    )
                    autoAuthNavigator.notifications.post(p02, buildIntent, null)
                    obj.authScreen.finish()
                }
            }
            17 -> {
                val obj = target as AuthenticationLeaf
                p0 as RegistrationFailReason?
                obj.presenter.onRegistrationFailed()
            }
            18 -> {
                val obj = target as CategoryDashboardViewModel
                val p00 = p0 as Throwable?
                val s = obj.logger
                s.error("Error on setting dashboard tabs", p00)
            }
            19 -> {
                val obj = target as ElroRioDashboardPresenter
                val p00 = p0 as Throwable
                val s = obj.logger
                // Prefixes the message with the presenter's simple class name.
                val s2 = ElroRioDashboardPresenter::class.java.simpleName
                s.error("$s2 Error set call category status, msg = ${p00.message}, " +
                        "throwable = $p00;")
            }
            20 -> {
                val obj = target as BreachNewsViewModel
                val throwable = p0 as Throwable?
                BreachNewsViewModel.LOG.error("error to fetchAllBreachCompanies", throwable)
                // update applies the copy atomically on the state flow and keeps all other fields,
                // so only the progress flag is cleared after a failed fetch.
                obj.realBadgeState.update {
                    it.copy(isProgress = false)
                }
            }
            21 -> {
                val obj = target as DashboardUpgradeChecker
                val e21 = p0 as Throwable
                obj.logger.error("Error ", e21)
                // Clearing the CompositeSubscription unsubscribes everything it holds while
                // leaving it usable for new subscriptions.
                obj.compositeSubscription.clear()
            }
            22 -> {
                val obj = target as DashboardPresenterImpl
                val obj1 = p0 as Throwable?
                obj.logger.error("failed to get prov state ", obj1)
            }
            23 -> {
                val obj = target as GetStartedOrExploreNewCardViewModel
                val e2 = p0 as Throwable?
                obj.logger.error("Error on getting Account information", e2)
            }
            24 -> {
                val obj = target as SurveyResultViewModel
                val e2 = p0 as Throwable?
                obj.logger.error("error on fetching provisioning pending state", e2)
            }
            25 -> {
                val obj = target as WifiSecurityVpnMonitor
                val e2 = p0 as Throwable
                obj.logger.error("Something went wrong: " + e2.message)
            }
            // Hands the whole error to the coordinator, with null as its second argument.
            26 -> (target as UpgradeRegistrationCoordinator).handleError(p0 as Throwable, null)
            27 -> {
                val obj = target as NorreDorInfoDialogPresenter
                val p00 = p0 as Throwable?
                obj.logger.error("Prov-Banner error observing pending type", p00)
            }
            28 -> {
                val obj = target as SubscriptionPresenter
                val p00 = p0 as Throwable
                val s = obj.logger
                val s2 = "error, msg = " + p00.message + ", throwable = " + p00 + ";"
                s.error(s2)
            }
            else -> {
                // Catch-all branch for any caseId not listed above, negative values included. The
                // ScanReport payload, which may be null, is only type-checked.
                val obj = target as InitialScanState
                p0 as ScanReport?
                obj.preferences.edit().putBoolean("key_initial_scan_completed", true).apply()
                obj.stateSubject.onNext(true)
            }
        }
    }

}
