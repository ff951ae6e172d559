/*
 * Routes one Rx callback value to a handler chosen by the integer kind, casting the stored owner
 * to the class that kind expects and running the code in that owner's scope. Most kinds treat the
 * value as a Throwable and log it through the owner's logger, and a few also update UI state, send
 * a KPI event or start a dialog flow. Kind 1 instead takes an AnalyticsEvent and forwards it to
 * mParticle, building the event name from its type and keeping email and customer ID identity in
 * step with secure storage. Owner and kind are fixed at construction, and a mismatched pair fails
 * with ClassCastException only when call runs.
 */
package app.analytics8

import android.text.TextUtils
import app.analytics.AnalyticsEvent
import app.analytics6.AnalyticsAttribute
import app.auth.AuthFailures
import app.blockpage.ChromeOverlayUIManagerViewModel
import app.bootstrap.MParticleTracker
import app.breach.BreachErrors
import app.contacts.sync.ContactsPermissionRevokeObserver
import app.contacts.ui.ContactsSyncCoordinator
import app.dashboard3.DashboardActionDispatcher
import app.dashboard3.DashboardPresenterImpl
import app.telveria.monitor.TelveRiaMonitor
import app.devicescan2.ThreatScreenPresenter
import app.downgrade.DowngradeAccountUiState
import app.downgrade.DowngradeAccountViewModel
import app.idpassword.threats.IdPasswordThreatsScreenViewModel
import app.provisioning2.RegistrationProvisioner
import app.provisioning3.UpgradeRegistrationCoordinator
import app.provisioning5.SelfHealingController
import app.removeaccount.RemoveSubscriptionPresenter
import app.safebrowsing.WifiSecurityViewModel
import app.scan6.DeviceScanPresenter
import app.settings5.AuthenticationPresenter
import app.subscription3.SubscriptionPresenter
import app.vpn.ShowActivityDialogAction
import app.vpn.BriroRoDialogCallable
import app.vpn.BriroRoManager
import com.att.mobilesecurity.compose.network.safeshoppingbanking.RalveVexBankingViewModel
import com.att.mobilesecurity.ui.dashboard.pagercards.GetStartedOrExploreNewCardViewModel
import com.att.mobilesecurity.ui.onboarding.upgrade.UpgradeAccountException
import com.att.mobilesecurity.ui.settings.downgrade_subscription.DowngradeSubscriptionException
import com.google.android.gms.internal.measurement.q4_2
import com.peltara.androidcommons.LookoutException
import com.mparticle.MPEvent
import com.mparticle.MParticle
import com.mparticle.identity.IdentityApiRequest
import com.mparticle.identity.MParticleUser
import contactlist.ContactListViewModel
import deeplink.referral.ReferralDeepLinkHandler
import account.provisioning.RemoveAccountController
import analytics.events.AlertType
import analytics.events.FeatureType
import insight.SummaryViewModel
import intro.IntroViewModel
import upgradeaccount2.UpgradeAccountUiState
import upgradeaccount2.UpgradeAccountViewModel
import ui.surveyresult.SurveyResultViewModel
import gardera.GardeRaNotificationsPresenter
import app.about.SupportViewModel
import rx.functions.Action1

/**
 * One instance serves one callback: owner must be an instance of the class named in the branch for
 * kind, because nothing checks the pairing before call.
 */
class ActionDispatcher2(
    private val owner: Any,
    private val kind: Int,
) : Action1<Any> {

    /**
     * The value stays untyped until a branch casts it, so passing a non-Throwable to a branch that
     * casts to Throwable throws ClassCastException inside the subscriber.
     */
    override fun call(value: Any) {
        val arg = value
        when (kind) {
            0 -> with(owner as IdPasswordAnalyticsAttributesImpl) {
                logger.error("An error occurred when getting BreachNewsAlertsGeneral count: " + (arg as Throwable).message)
            }
            1 -> with(owner as MParticleTracker) {
                val event = arg as AnalyticsEvent
                // A null or empty page becomes "", so a screen event with no page is named by its
                // verb alone, for example "CLICK ".
                val string2 = if (TextUtils.isEmpty(event.page)) "" else event.page
                val verb = event.verb
                // verb2 is a suffix with a leading space and verb3 a prefix with a trailing space,
                // so a verb named CLICK turns the name "Login" into "Login CLICK" and the
                // destination "Home" into "CLICK Home"; without a verb both are empty.
                val verb2 = if (verb != null) " " + verb.name else ""
                val verb3 = if (verb != null) verb.name + " " else ""
                // The ordinal of the event type decides how the event is reported
                when (event.type.ordinal) {
                    // Ordinals 2 and 3 are logged under the bare name, while 5 to 8 add a fixed
                    // label before it.
                    2, 3 -> logEvent(MParticle.EventType.Other, event.name + verb2, event.attributes)
                    7 -> logEvent(MParticle.EventType.Other, "Error : " + event.name + verb2, event.attributes)
                    5 -> logEvent(MParticle.EventType.Other, "Transition : " + event.name + verb2, event.attributes)
                    6 -> logEvent(MParticle.EventType.Other, "Process : " + event.name + verb2, event.attributes)
                    8 -> logEvent(MParticle.EventType.Other, "Security : " + event.name + verb2, event.attributes)
                    1 -> {
                        // Screen views are named from verb and page and marked for upload;
                        // getInstance()!! throws if mParticle has not been started.
                        val screenEvent = MPEvent.Builder(verb3 + string2).shouldUploadEvent(true)
                            .customAttributes(event.attributes).build()
                        MParticle.getInstance()!!.logScreen(screenEvent)
                    }
                    // Navigation events use the destination, with null treated as empty.
                    0 -> logEvent(MParticle.EventType.Navigation, verb3 + (event.destination ?: ""), event.attributes)
                    // The four checks below are independent ifs, not else-ifs, so a single key can
                    // match more than one of them; the identity tag key, for instance, also
                    // matches the third check and is stored as a user attribute.
                    4 -> for ((key, value) in event.userAttributes) {
                        // An email is skipped when it is "unknown" or empty.
                        if (AnalyticsAttribute.EMAIL.key == key && value != "unknown" && value != "") {
                            // With the flag on, login needs both email and customer ID, so the
                            // missing one is read back from secure storage.
                            if (featureFlag.isEnabled()) {
                                emailId = value
                                if (TextUtils.isEmpty(customerId)) {
                                    customerId = try {
                                        mParticleManagerWrapper.secureStorage.getString("MPARTICLE_CUSTOMER_ID")
                                    } catch (e: LookoutException) {
                                        MParticleTracker.logger.error(
                                            "[MParticleManagerWrapper] Error while getting CustomerID: {}",
                                            e.localizedMessage
                                        )
                                        // A storage read failure is logged and treated as no
                                        // customer ID, which only skips the login below.
                                        null
                                    }
                                }
                                if (!TextUtils.isEmpty(customerId)) {
                                    loginUser(customerId, emailId)
                                }
                                val storedEmailId = emailId
                                try {
                                    // The email is stored even when no login happened, so a
                                    // customer ID that arrives later can pair with it.
                                    mParticleManagerWrapper.secureStorage.putString("MPARTICLE_EMAIL_ID", storedEmailId)
                                } catch (e: LookoutException) {
                                    MParticleTracker.logger.error(
                                        "[MParticleManagerWrapper] Error while storing EmailID: {}",
                                        e.localizedMessage
                                    )
                                }
                            } else {
                                // With the flag off, the email alone is sent as an identify
                                // request for the current user, and nothing is written to storage.
                                val request = IdentityApiRequest.withUser(
                                    MParticle.getInstance()!!.Identity().currentUser
                                ).email(value).build()
                                MParticle.getInstance()!!.Identity().identify(request)
                            }
                        }
                        // Only "unknown" is rejected here; unlike the email check, an empty
                        // customer ID is accepted.
                        if (AnalyticsAttribute.CUSTOMER_ID.key == key && value != "unknown") {
                            if (featureFlag.isEnabled()) {
                                customerId = value
                                // Mirrors the email branch: a missing email is loaded from storage
                                // so both IDs can be sent to loginUser.
                                if (TextUtils.isEmpty(emailId)) {
                                    emailId = try {
                                        mParticleManagerWrapper.secureStorage.getString("MPARTICLE_EMAIL_ID")
                                    } catch (e: LookoutException) {
                                        MParticleTracker.logger.error(
                                            "[MParticleManagerWrapper] Error while getting EmailID: {}",
                                            e.localizedMessage
                                        )
                                        // A failed read leaves emailId null, so login is skipped
                                        // but the customer ID is still stored.
                                        null
                                    }
                                }
                                if (!TextUtils.isEmpty(emailId)) {
                                    loginUser(customerId, emailId)
                                }
                                val storedCustomerId = customerId
                                try {
                                    mParticleManagerWrapper.secureStorage.putString("MPARTICLE_CUSTOMER_ID", storedCustomerId)
                                } catch (e: LookoutException) {
                                    MParticleTracker.logger.error(
                                        "[MParticleManagerWrapper] Error while storing CustomerID: {}",
                                        e.localizedMessage
                                    )
                                }
                            } else {
                                // Without the flag, the customer ID goes through updateIdentity
                                // together with the last identity tag seen.
                                customerId = value
                                updateIdentity(value, identityTag)
                            }
                            // In both modes the customer ID is also set as a user attribute, which
                            // the email never is.
                            val currentUser: MParticleUser? = MParticle.getInstance()!!.Identity().currentUser
                            currentUser?.setUserAttribute(key, value)
                        }
                        // Every other key becomes a plain user attribute; a null current user
                        // drops it without a log.
                        if (AnalyticsAttribute.CUSTOMER_ID.key != key && AnalyticsAttribute.EMAIL.key != key) {
                            val currentUser: MParticleUser? = MParticle.getInstance()!!.Identity().currentUser
                            currentUser?.setUserAttribute(key, value)
                        }
                        // The tag is saved before updateIdentity runs, and customerId may still be
                        // null or stale if the customer ID entry comes later in the map, in which
                        // case the flag-off customer ID branch calls updateIdentity again with the
                        // new tag.
                        if (AnalyticsAttribute.IDENTITY_TAG.key == key) {
                            identityTag = value
                            updateIdentity(customerId, value)
                        }
                    }
                    else -> {}
                }
            }
            2 -> with(owner as IdPasswordThreatsScreenViewModel) {
                logger.error("error while getting fetchAllBreachCompanies", arg as Throwable)
            }
            3 -> with(owner as IntroViewModel) {
                logger.error("Error observing plan charges", arg as Throwable)
            }
            4 -> with(owner as WifiSecurityViewModel) {
                logger.error("Error observing browser protection state", arg as Throwable)
            }
            5 -> with(owner as RalveVexBankingViewModel) {
                logger.error("error observeUrlRetrieving, msg = " + (arg as Throwable).message + ", throwable = " + arg + ";")
            }
            6 -> with(owner as ChromeOverlayUIManagerViewModel) {
                logger.error("error observing overlay permission", arg as Throwable)
            }
            // Only DowngradeSubscriptionException changes the screen; any other throwable is
            // dropped without a log.
            7 -> with(owner as DowngradeAccountViewModel) {
                if (arg is DowngradeSubscriptionException) {
                    val error = downgradeErrorMapper.map(arg)
                    // uiState must already hold a DowngradeAccountUiState; copy keeps every field
                    // but error.
                    uiState.value = (uiState.value as DowngradeAccountUiState).copy(error = error)
                }
            }
            8 -> with(owner as RemoveSubscriptionPresenter) {
                logger.error("error observeUrlRetrieving, msg = " + (arg as Throwable).message + ", throwable = " + arg + ";")
            }
            9 -> with(owner as UpgradeAccountViewModel) {
                // The throwable returned by q4_2.n, not the one received, is what gets logged and
                // mapped.
                val fromRootException = q4_2.n(arg as Throwable)
                logger.error("error during account upgrade, $fromRootException")
                val upgradeAccountError =
                    if (fromRootException is UpgradeAccountException) upgradeAccountErrorMapper.mapAccountException(fromRootException) else upgradeAccountErrorMapper.mapThrowable(fromRootException)
                uiState.value = (uiState.value as UpgradeAccountUiState).copy(error = upgradeAccountError)
            }
            10 -> with(owner as RegistrationProvisioner) {
                // The failure is handed to the provisioner's own error handling, with null as its
                // second argument.
                handleError(arg as Throwable, null)
            }
            11 -> with(owner as SupportViewModel) {
                log.error("error observeUrlRetrieving, msg = " + (arg as Throwable).message + ", throwable = " + arg + ";")
            }
            12 -> with(owner as RemoveAccountController) {
                // The value is not cast here, so any type reaches this branch and is logged
                // through toString.
                logger.error("Error getting AppVisibility : " + arg.toString())
            }
            13 -> with(owner as AuthenticationPresenter) {
                // The error is neither read nor logged; the screen only shows its error state.
                screen.showError()
            }
            14 -> with(owner as ContactListViewModel) {
                logger.error("Error observe permissions and contact list", arg as Throwable)
            }
            15 -> with(owner as ContactsSyncCoordinator) {
                logger.error("Error observe permissions and contact list", arg as Throwable)
            }
            16 -> with(owner as ContactsPermissionRevokeObserver) {
                logger.error("Cont-Permission error during initializing ContactsSyncChangesObserver", arg as Throwable)
            }
            17 -> with(owner as DashboardPresenterImpl) {
                logger.error("error while getting fetchAllBreachCompanies: " + arg.toString())
                // Dashboard and summary failures both report to BreachErrors after logging.
                BreachErrors.onFetchFailed()
            }
            18 -> with(owner as SummaryViewModel) {
                logger.error("Error fetching breach reports: " + arg.toString())
                BreachErrors.onFetchFailed()
            }
            19 -> with(owner as GetStartedOrExploreNewCardViewModel) {
                logger.error("error to fetchAllBreachCompanies", arg as Throwable)
            }
            20 -> with(owner as SurveyResultViewModel) {
                logger.error("error to fetchAllBreachCompanies", arg as Throwable)
            }
            21 -> with(owner as ThreatScreenPresenter) {
                val name = (arg as Throwable).message
                // The message starts with the presenter's simple class name and holds both the
                // message and the full throwable text.
                ThreatScreenPresenter.log.error(StringBuilder().append(ThreatScreenPresenter::class.java.simpleName)
                    .append(" error detection root access threat,").append(" msg = ")
                    .append(name).append(", throwable = ").append(arg).append(';').toString())
            }
            22 -> with(owner as ReferralDeepLinkHandler) {
                // The error is only read here; nothing is reported
                (arg as Throwable).message
                arg.toString()
            }
            23 -> with(owner as DeviceScanPresenter) {
                logger.error("Error obtaining header state, msg = " + (arg as Throwable).message + ", throwable = " + arg + ";")
            }
            24 -> with(owner as TelveRiaMonitor) {
                // After logging, a KPI event is sent with the literal text "null" in two fields
                // and one timestamp used for both time arguments.
                logger.error("Unable to initialize Root Detection notifications", arg as Throwable)
                val value = FeatureType.SYSTEM_ADVISOR.getValue()
                val value2 = AlertType.OS_UPDATE_AVAILABLE.getValue()
                val v = mivaLorAppDateUtils.currentTimestamp()
                kpiEventDevice.sendEvent(404, "Error in root access threat detection", "null", "null", value, value2, v, v)
            }
            25 -> with(owner as BriroRoManager) {
                // The error subject emits true for every failure, before the failure type is
                // checked.
                showBriroRoErrorSubject.onNext(true)
                // Only auth failures go on to the dialog and the failure state below.
                if (AuthFailures.isAuthFailure(arg as Throwable)) {
                    if (failureTimerExecutor.isEnabled()) {
                        // The dialog callable runs on observeScheduler and its result is delivered
                        // on subscribeScheduler.
                        val single = rx.Single.fromCallable(BriroRoDialogCallable())
                            .subscribeOn(observeScheduler)
                            .observeOn(subscribeScheduler)
                        val showDialogAction = ShowActivityDialogAction(this)
                        // Success goes to a DashboardActionDispatcher of kind 17 wrapping the
                        // dialog action, and errors go to an ActionDispatcher of kind 20 on this
                        // manager.
                        single.o(DashboardActionDispatcher(17, showDialogAction), ActionDispatcher(this, 20))
                    }
                    // The failure state is set for every auth failure, even when the timer
                    // executor is disabled and no dialog is shown.
                    vpnProfileFailureManager.setFailureState(true)
                }
            }
            26 -> with(owner as GardeRaNotificationsPresenter) {
                logger.error("error in receiving settings from networkSecurityNotificationsStore: " + arg.toString())
            }
            27 -> with(owner as UpgradeRegistrationCoordinator) {
                // Only a fixed message is logged; the throwable itself is not included.
                logger.error("Prov-RegError getting line not eligible rsn code")
            }
            28 -> with(owner as SelfHealingController) {
                logger.error("Prov-SelfHeal performSelfHealingIfNecessary failed", arg as Throwable)
            }
            else -> with(owner as SubscriptionPresenter) {
                logger.error("error, msg = " + (arg as Throwable).message + ", throwable = " + arg + ";")
            }
        }
    }
}
