/*
 * Routes one Rx Action1 callback to one of many unrelated owners: callbackId picks a when branch,
 * which casts target and the emitted value to the types that branch expects. Most branches treat
 * the value as a Throwable and log it through the owner's logger. Some branches also clear cached
 * state, reset a view or publish an error result. A few handle ordinary values instead: a Boolean
 * push flag, a RegistrationFailReason, a sync result or a receiver registration. Callers must pair
 * each id with the right target, because the casts are unchecked and a mismatch throws
 * ClassCastException when the callback fires.
 */
package app.analytics8

import android.util.Pair
import app.bootstrap.SessionManager2
import app.bootstrap.TaskCompleteListener
import app.breach3.BreachNewsCache
import app.breach3.BreachNewsPresenter
import app.calllog4.CallLogViewModel
import app.dashboard.segment.DashboardSegmentPresenterImpl
import app.dashboard3.DashboardUpgradeChecker
import app.devicescan2.DeviceScanViewModel
import app.telveria.monitor.TelveRiaMonitor
import app.events6.BroadcastRelay
import app.init2.ListenerManager
import app.module.BreachSyncer
import app.notification2.SafeBrowsingStatusController
import app.registration.params.RegistrationFailReason
import app.rx.dispatch.ScanHistoryPresenter
import app.safebrowsing.WifiSecurityViewModel
import app.subscription.SubscriptionViewModel
import app.util.ErrorMessages
import app.vpn.BriroRoManager
import app.vpn.BriroRoStore
import accountdetails.AccountProfileViewModel
import actions.RegistrationStatus
import analytics.events.AlertType
import analytics.events.FeatureType
import anonymous.registration.AnonymousRegistrationController
import com.att.mobilesecurity.compose.profile.ProfileViewModel
import com.att.mobilesecurity.ui.authentication.leaf.AuthenticationLeaf
import com.att.mobilesecurity.ui.permissions.location.LocationPermissionsPresenter
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import dailycheckin.DailyCheckInTask
import identities.IdentitiesViewModel
import intro.IntroViewModel
import provisioning3.ProvisioningStateAnnouncer
import servicefactories.GardeRaManager

// Rx callback that forwards the emitted value to the handler selected by callbackId.
class ActionDispatcher(val target: Any, val callbackId: Int) : rx.functions.Action1 {

    /**
     * Both fields are read once into locals before dispatching. The casts on o are non-nullable,
     * so a null value throws in any branch that casts it.
     */
    override fun call(o: Any?) {
        val id = this.callbackId
        val dispatchTarget = this.target
        when (id) {
            0 -> {
                val analytics = dispatchTarget as PermissionAnalytics
                val e = o as Throwable
                // The prefix builder and the throwable are both handed to
                // ErrorMessages.appendErrorMessage, and whatever it returns is the logged text.
                val s = StringBuilder("An error occurred when getting the app permissions: ")
                analytics.logger.error(ErrorMessages.appendErrorMessage(e, s))
            }
            1 -> {
                val reporter = dispatchTarget as ThreatAlertReporter
                val e = o as Throwable
                // The throwable goes into the text only through its message and toString, not as a
                // separate logger argument.
                val s = "Error getting scan state, msg = " + e.message + ", throwable = " + e
                reporter.logger.error(s)
            }
            2 -> {
                val task = dispatchTarget as DailyCheckInTask
                val e = o as Throwable
                e.message
            }
            3 -> {
                val manager = dispatchTarget as SessionManager2
                // The Boolean decides the path: true sets up a separate push app, and false goes
                // back to watching the manager's push state.
                val enabled = o as Boolean
                if (enabled) {
                    manager.logger.info("setting up 3rd party push app")
                    val apiKey = manager.apiKey
                    gu.m_2.f("ApiKey must be set.", apiKey)
                    val applicationId = manager.applicationId
                    gu.m_2.f("ApplicationId must be set.", applicationId)
                    val measurementId = manager.measurementId
                    val storageBucket = manager.storageBucket
                    val options = com.google.firebase.f_2(applicationId, apiKey, null, null, storageBucket, null, measurementId)
                    // The options and the name "external_push" are passed to FirebaseApp with the
                    // manager's context. The FirebaseMessaging getToken result from that app then
                    // goes to TaskCompleteListener bound to the same manager.
                    FirebaseApp.g(manager.context, options, "external_push")
                        .b(FirebaseMessaging::class.java)
                        .getToken()
                        .b(TaskCompleteListener(manager))
                } else {
                    // When disabled, the observed push state is handed to SwitchAction with id 2
                    // on this same manager.
                    manager.pushStateSource.observe().T(SwitchAction(manager, 2))
                }
            }
            4 -> {
                val presenter = dispatchTarget as BreachNewsPresenter
                val e = o as Throwable
                presenter.logger.error("Breach-news fetchEltaBex() error while getting breach reports", e)
                // The failure is shown through BreachNewsCache as a network error as well as being
                // logged, so it is not only recorded in the log.
                BreachNewsCache.showNetworkError()
            }
            5 -> {
                val viewModel = dispatchTarget as AccountProfileViewModel
                val e = o as Throwable
                viewModel.logger.error("Error on getting Account information", e)
            }
            6 -> {
                val viewModel = dispatchTarget as IntroViewModel
                val e = o as Throwable
                // The cached registration is cleared before the error is reported, so a later
                // attempt does not pick up state from the failed one. The throwable is then mapped
                // by onboardingErrorMapper into the error the view model exposes.
                viewModel.registrationCacheManager.clear()
                viewModel.logger.error("Prov-SnapReg Snap registration failed", e)
                viewModel.setError(viewModel.onboardingErrorMapper.map(e))
            }
            7 -> {
                val viewModel = dispatchTarget as WifiSecurityViewModel
                val e = o as Throwable
                viewModel.logger.error("Error observing VPN setup errors", e)
            }
            8 -> {
                val model = dispatchTarget as ProfileViewModel
                val e = o as Throwable
                model.logger.error("Error on getting Account information", e)
            }
            9 -> {
                val viewModel = dispatchTarget as SubscriptionViewModel
                val e = o as Throwable
                viewModel.logger.error("Error on getting Account information", e)
            }
            10 -> {
                val leaf = dispatchTarget as AuthenticationLeaf
                val result = o as RegistrationFailReason
                val presenter = leaf.getPresenter()
                // Every fail reason leads to the same onFailure() call on the leaf's presenter.
                presenter.onFailure()
            }
            11 -> {
                val viewModel = dispatchTarget as CallLogViewModel
                val e = o as Throwable
                viewModel.logger.error("error deleting call logs: ")
            }
            12 -> {
                val viewModel = dispatchTarget as IdentitiesViewModel
                val e = o as Throwable
                viewModel.logger.error("Error on getting Account information", e)
            }
            13 -> {
                val checker = dispatchTarget as DashboardUpgradeChecker
                val e = o as Throwable
                val logger = checker.logger
                val message = "Error "
                logger.error(message, e)
                val compositeSubscription = checker.compositeSubscription
                compositeSubscription.b()
            }
            14 -> {
                val presenter = dispatchTarget as DashboardSegmentPresenterImpl
                val e = o as Throwable
                presenter.logger.error("logError", e)
                val initViewSubscription = presenter.initViewSubscription
                initViewSubscription.b()
            }
            15 -> {
                val viewModel = dispatchTarget as DeviceScanViewModel
                val e = o as Throwable
                // The message uses the class's simple name as a prefix and is logged through the
                // static DeviceScanViewModel.LOGGER, not an instance logger.
                val s = DeviceScanViewModel::class.java.simpleName + " error observing root access detection state, msg = " + e.message + ", throwable = " + e.toString() + ";"
                DeviceScanViewModel.LOGGER.error(s)
            }
            16 -> {
                val presenter = dispatchTarget as ScanHistoryPresenter
                val e = o as Throwable
                // An empty list is pushed to the view before logging, so the screen still receives
                // a result when loading the history fails.
                presenter.view.showScanHistory(emptyList())
                val s = StringBuilder("Error in getting scan history, msg = ")
                presenter.logger.error(ErrorMessages.appendErrorMessage(e, s))
            }
            17 -> {
                val monitor = dispatchTarget as TelveRiaMonitor
                val e = o as Throwable
                monitor.logger.error("Unable to initialize Screen Lock notifications", e)
                val featureType = FeatureType.PASSCODE_FEATURE.value
                val alertType = AlertType.NO_PASSCODE.value
                val timestamp = monitor.appDateUtils.getFormattedDate()
                val kpiEventDevice = monitor.kpiEventDevice
                // The failure is sent as a KPI event with code 404 and the literal string "null"
                // in two fields. It also carries the passcode feature value, the no-passcode alert
                // value and the same formatted date in both timestamp slots.
                kpiEventDevice.sendEvent(404, "Error in passcode threat detection", "null", "null", featureType, alertType, timestamp, timestamp)
            }
            18 -> {
                val manager = dispatchTarget as GardeRaManager
                val e = o as Throwable
                // Unlike most branches, this one logs at warn level.
                manager.logger.warn("Error showing the toast", e)
            }
            19 -> {
                val controller = dispatchTarget as SafeBrowsingStatusController
                val e = o as Throwable
                val s = StringBuilder("Something went wrong: ")
                controller.logger.error(ErrorMessages.appendErrorMessage(e, s))
            }
            20 -> {
                val manager = dispatchTarget as BriroRoManager
                val e = o as Throwable
                val s = "error due trackLinkClick $e"
                manager.logger.error(s)
            }
            21 -> {
                val store = dispatchTarget as BriroRoStore
                val e = o as Throwable
                store.logger.error("Failed to unregister from Setup VPN Storage", e)
            }
            22 -> {
                val controller = dispatchTarget as AnonymousRegistrationController
                val e = o as Throwable
                // This error is logged at info level rather than error.
                controller.logger.info("Prov-AnReg handleError: ", e)
                controller.subscription.b()
                val pair = Pair.create(RegistrationStatus.ERROR, e)
                // The error is published as an (ERROR, throwable) pair on
                // anonymousRegistrationResultEvent, so subscribers receive the failure as a normal
                // result value.
                controller.anonymousRegistrationResultEvent.onNext(pair)
            }
            23 -> {
                val announcer = dispatchTarget as ProvisioningStateAnnouncer
                val e = o as Throwable
                announcer.logger.error("an exception during handling ProvisioningState in ProvisioningStateAnnouncer", e)
            }
            24 -> {
                val presenter = dispatchTarget as LocationPermissionsPresenter
                val e = o as Throwable
                presenter.logger.error("error during observing location permissions ", e)
            }
            // No branch exists for ids 25 and 26, so those ids fall through to the else branch.
            27 -> {
                val syncer = dispatchTarget as BreachSyncer
                val result = o as Boolean
                // Here the value is a Boolean result rather than an error, and acting on it is
                // left entirely to the syncer.
                syncer.handleResult(result)
            }
            28 -> {
                val manager = dispatchTarget as ListenerManager
                val e = o as Throwable
                val s = "[ApplicationOnCreateDispatcher]"
                // The bracketed tag and the throwable are passed as the two arguments for the
                // message's placeholders.
                manager.logger.warn("{} Failed to call ordered registered listeners: {}", s, e)
            }
            else -> {
                // Any id not listed above ends up here, and the value must then be a
                // ReceiverRegistration. Its enabled flag is applied to its receiverClass through
                // the relay's config.
                val relay = dispatchTarget as BroadcastRelay
                val registration = o as BroadcastRelay.ReceiverRegistration
                val enabled = registration.enabled
                relay.config.setEnabled(registration.receiverClass, enabled)
            }
        }
    }
}
