/*
 * Handles an error delivered as the single argument o, using kind to choose the handler. The
 * handler casts source to the owner type for that kind and mostly logs through that owner's
 * logger. Some branches also change the owner's state: they reset a click event, fall back to the
 * background state, resolve location settings, push failure values into subjects, clear
 * subscriptions or reset an updating flag. Kinds 14 and 18 log through static loggers and never
 * read source. Kinds 25 and 26, and values outside 0 to 28, fall through to the BroadcastRelay
 * branch.
 */
package dailycheckin

import android.content.IntentSender
import android.util.Pair
import com.att.mobilesecurity.ui.dashboard.pagercards.GetStartedOrExploreNewCardViewModel
import com.att.mobilesecurity.ui.network.wifi_security.WifiSecurityCheckerImpl
import com.google.android.gms.common.api.ResolvableApiException
import com.peltara.plugin.attcommon.provisioning.ServiceProvisioningRequestException
import com.peltara.plugin.attcommon.snap.accesstoken.SnapAccessTokenGenerationException
import intro.IntroViewModel
import app.elrorio.ElroRioViewModel
import app.dashboard3.DashboardPresenterImpl
import insight.SummaryViewModel
import app.devicescan2.DeviceScanViewModel
import app.auth2.AuthView
import functions.SingleArgAction

// Subscription callbacks; `kind` selects which handler runs.
class ErrorHandler(source: Any, kind: Int) : SingleArgAction<Any?> {
    /**
     * Owner whose logger and state the selected branch uses. Its required runtime type depends on
     * kind, and a mismatch fails with ClassCastException at that branch's cast.
     */
    val source: Any = source
    /**
     * Fixed at construction, so a given instance always runs the same branch.
     */
    val kind: Int = kind

    /**
     * Branches that cast o to non-null Throwable fail when given null. Branches that cast to
     * Throwable? accept null and simply log it.
     */
    override fun call(o: Any?) {
        when (this.kind) {
            0 -> {
                val module: AppModule = source as AppModule
                val throwable: Throwable? = o as Throwable?
                val msg = "Error in getting daily checkIn attributes: " + throwable
                module.logger.error(msg)
                return
            }
            1 -> {
                val module: app.bootstrap.SessionManager2 = source as app.bootstrap.SessionManager2
                val throwable: Throwable = o as Throwable
                val errorMsg = throwable.message
                // Only the throwable's message is passed to the logger, not the throwable itself,
                // and it is logged at info level.
                module.logger.info("There was an error getting Token: {}", errorMsg)
                return
            }
            2 -> {
                val module: app.flow.CaUserLoginViewModel = source as app.flow.CaUserLoginViewModel
                val throwable: Throwable = o as Throwable
                // clickEvent is reset to 0 first. The throwable is then logged, mapped through
                // errorMapper, and the mapped value is passed to setError.
                module.clickEvent.update(0)
                module.logger.error("Error during requesting Auth Code", throwable)
                val error = module.errorMapper.map(throwable)
                module.setError(error)
                return
            }
            3 -> {
                val throwable: Throwable = o as Throwable
                // The message is read but its value is discarded, so this kind has no observable
                // effect beyond casting o.
                throwable.message
                return
            }
            4 -> {
                val module: IntroViewModel = source as IntroViewModel
                val throwable: Throwable? = o as Throwable?
                module.logger.error("Error observing AnonymousRegistrationInitiator error events", throwable)
                return
            }
            5 -> {
                val module: app.overlay2.ZalraRixOverlayManager = source as app.overlay2.ZalraRixOverlayManager
                val throwable: Throwable? = o as Throwable?
                module.logger.error("Error in ZalraRixOverlayManagerStarter subscription", throwable)
                return
            }
            6 -> {
                val module: app.downgrade.DowngradeAccountViewModel = source as app.downgrade.DowngradeAccountViewModel
                val throwable: Throwable = o as Throwable
                // The text includes both the message and the throwable's toString. A null message
                // appears as null.
                val msg = "error observeUrlRetrieving, msg = ${throwable.message}, throwable = $throwable;"
                module.logger.error(msg)
                return
            }
            7 -> {
                val module: app.provisioning2.RegistrationProvisioner = source as app.provisioning2.RegistrationProvisioner
                // Kind 7 ignores its argument entirely and logs a fixed line.
                module.logger.error("Prov-RegError getting line not eligible rsn code")
                return
            }
            9 -> {
                val module: app.handlers.RatePlanChangeNotifier = source as app.handlers.RatePlanChangeNotifier
                val throwable: Throwable? = o as Throwable?
                val msg = "Error getting AppVisibility : " + throwable
                module.logger.error(msg)
                return
            }
            20 -> {
                val module: app.permission.TheftLocationPresenter = source as app.permission.TheftLocationPresenter
                val throwable: Throwable = o as Throwable
                // Only a ResolvableApiException is handed to resolveLocationSettings. If that
                // throws SendIntentException, or the error is of any other type,
                // onLocationSettingsFailed is called so the presenter still learns the request
                // failed.
                if (throwable is ResolvableApiException) {
                    try {
                        module.locationRequest.resolveLocationSettings(throwable)
                    } catch (intSE: IntentSender.SendIntentException) {
                        module.locationRequest.onLocationSettingsFailed()
                        // The log text is prefixed with the presenter's simple class name, and the
                        // caught SendIntentException is described rather than the original error.
                        val msg = app.permission.TheftLocationPresenter::class.java.getSimpleName() + " msg = ${intSE.message}, throwable = $intSE;"
                        module.logger.error(msg)
                    }
                } else {
                    module.locationRequest.onLocationSettingsFailed()
                }
                return
            }
            14 -> {
                val throwable: Throwable = o as Throwable
                val msg2 = app.dashboard2.NetworkStatusViewModel::class.java.getSimpleName() + " error detection root access threat, msg = ${throwable.message}, throwable = $throwable;"
                // Kinds 14 and 18 use a static logger on the view model class and never read
                // source, so any object may be passed as source for them.
                app.dashboard2.NetworkStatusViewModel.LOG.error(msg2)
                return
            }
            10 -> {
                val module: app.lifecycle2.ForegroundStateMonitor = source as app.lifecycle2.ForegroundStateMonitor
                val throwable: Throwable? = o as Throwable?
                module.logger.error("Error getting Activity Resume state : " + throwable)
                // After a resume-state error the monitor is forced to BACKGROUND, so a failure
                // counts as not being in the foreground.
                module.state = app.lifecycle2.AppForegroundState.BACKGROUND
                return
            }
            8 -> {
                val module: account.provisioning.UpgradeController = source as account.provisioning.UpgradeController
                val throwable: Throwable = o as Throwable
                val msg = "Prov-Upgrade error, msg = ${throwable.message}, throwable = $throwable;"
                module.logger.error(msg)
                return
            }
            15 -> {
                val module: DashboardPresenterImpl = source as DashboardPresenterImpl
                val throwable: Throwable = o as Throwable
                // Plain concatenation turns a null message into the text null.
                val msg = "Received an error when getting plans prices: " + throwable.message + ", throwable: " + throwable
                module.logger.error(msg)
                return
            }
            21 -> {
                val module: WifiSecurityCheckerImpl = source as WifiSecurityCheckerImpl
                val throwable: Throwable? = o as Throwable?
                module.logger.error("error while register wifiScanReceiver", throwable)
                return
            }
            19 -> {
                val module: app.scan6.DeviceScanPresenter = source as app.scan6.DeviceScanPresenter
                val throwable: Throwable = o as Throwable
                val msg = "Error obtaining getNotificationState, msg = ${throwable.message}, throwable = $throwable;"
                module.logger.error(msg)
                return
            }
            16 -> {
                val module: SummaryViewModel = source as SummaryViewModel
                val throwable: Throwable? = o as Throwable?
                val msg = "Error observing All cached documents: " + throwable
                module.logger.error(msg)
                return
            }
            24 -> {
                val module: app.norredor.PendingStatePresenterImpl = source as app.norredor.PendingStatePresenterImpl
                val throwable: Throwable? = o as Throwable?
                module.logger.error("Error on getting Account information", throwable)
                return
            }
            17 -> {
                val module: GetStartedOrExploreNewCardViewModel = source as GetStartedOrExploreNewCardViewModel
                val throwable: Throwable? = o as Throwable?
                module.logger.error("Error on Updating Account information", throwable)
                return
            }
            18 -> {
                val throwable: Throwable = o as Throwable
                val msg = DeviceScanViewModel::class.java.getSimpleName() + " error detection root access threat, msg = ${throwable.message}, throwable = $throwable;"
                DeviceScanViewModel.LOGGER.error(msg)
                return
            }
            27 -> {
                val module: app.module.BreachManager = source as app.module.BreachManager
                val throwable: Throwable? = o as Throwable?
                val msg = "Failed during Breach data update. " + throwable
                module.logger.error(msg)
                return
            }
            13 -> {
                val module: app.contacts.sync.ContactsPermissionSyncObserver = source as app.contacts.sync.ContactsPermissionSyncObserver
                val throwable: Throwable? = o as Throwable?
                val msg = "Cont-Sync error while doing " + "startHiyaFullSyncIfNecessary flow " + throwable
                module.logger.error(msg)
                return
            }
            12 -> {
                val module: ElroRioViewModel = source as ElroRioViewModel
                val throwable: Throwable? = o as Throwable?
                val msg = "SpamText-Permission-Change error " + throwable
                module.logger.error(msg)
                return
            }
            23 -> {
                val module: app.billing.ProvisioningPresenter = source as app.billing.ProvisioningPresenter
                val throwable: Throwable = o as Throwable
                // The error is logged first, then FALSE is emitted on inAppBillingSuccessSubject
                // so its subscribers receive a failed outcome for this error.
                module.logger.error("Prov-GIAB In-app unexpected purchase verification error occurred", throwable)
                module.inAppBillingSuccessSubject.onNext(java.lang.Boolean.FALSE)
                return
            }
            22 -> {
                val module: anonymous.registration.AnonymousRegistrationController = source as anonymous.registration.AnonymousRegistrationController
                val throwable: Throwable = o as Throwable
                module.logger.info("Prov-AnReg handleError: ", throwable)
                // The controller's subscriptions are cleared before the ERROR status, paired with
                // the throwable, is emitted on anonymousRegistrationResultEvent.
                module.subscription.clear()
                // android.util.Pair.create builds the status/throwable pair that subscribers of
                // the result event receive.
                val pair: Pair<actions.RegistrationStatus, Throwable> = Pair.create(actions.RegistrationStatus.ERROR, throwable)
                module.anonymousRegistrationResultEvent.onNext(pair)
                return
            }
            11 -> {
                val module: app.auth2.AutoAuthPresenter = source as app.auth2.AutoAuthPresenter
                val throwable: Throwable = o as Throwable
                // For any error, the progress indicator is hidden and the auth-type error is
                // shown. Provisioning request failures and access-token generation failures
                // additionally get showProvisioningError.
                val authView: AuthView = module.authView
                module.logger.error("Error while trying to fetch auth type ", throwable)
                authView.hideProgress()
                authView.showAuthTypeError()
                if (throwable is ServiceProvisioningRequestException || throwable is SnapAccessTokenGenerationException) {
                    authView.showProvisioningError()
                }
                return
            }
            28 -> {
                val module: app.module.BreachSyncer = source as app.module.BreachSyncer
                // Kind 28 ignores the error and only sets the syncer's updating flag to false, so
                // the syncer is no longer marked as updating after a failure.
                module.setUpdating(false)
                return
            }
            else -> {
                // Reached for kinds 25 and 26 and for any value outside 0 to 28. It logs at warn
                // level rather than error.
                val module: app.events6.BroadcastRelay = source as app.events6.BroadcastRelay
                val throwable: Throwable? = o as Throwable?
                module.logger.warn("Error while activating receiver", throwable)
                return
            }
        }
    }
}
