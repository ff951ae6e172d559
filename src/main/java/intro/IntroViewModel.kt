/*
 * Holds the intro screen's state in one StateFlow of IntroScreenUiState, and every update copies
 * the current value. At construction it starts streams: registration errors from the anonymous
 * registration initiator are mapped and passed to an ErrorHandler, plan charges set the quoted
 * premium price, and the support email is read from remote config. It also acts as the
 * RegistrationCallbacks for the registration listener, turning start, cancel, completion,
 * ineligibility, failure and retry into progress, navigation, bottom-sheet or error state. Rx
 * subscriptions go into the base class's disposables, and one-off UI steps go out as UiAction
 * events through sendEvent.
 */
package intro

import actions.ActionHandler
import app.provisioning2.RegistrationCallbacks
import app.provisioning2.RegistrationListener
import provisioning.anonymous.AnonymousRegistrationManager
import app.analytics2.AnalyticsSender
import com.peltara.logmanagercore.LogHeaderInformation
import com.peltara.plugin.registration.RegistrationException
import com.peltara.shaded.slf4j.Logger
import config.RemoteConfigKey
import app.device2.ConnectivityHelper
import app.eligibility.InEligibilityReasonCode
import app.enrollment.PremiumEnrollmentManager
import app.entitlement4.RegistrationCacheManager
import app.events3.EventSource
import app.events3.PlanChargesProvider
import features.FeatureGroup
import app.items.InEligibleBottomSheetData
import app.items.messageResIdFor
import androidx.lifecycle.viewModelScope
import actions.RegistrationStatus
import android.util.Pair
import com.peltara.plugin.account.internal.deviceguid.DeviceGuidStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import analytics.events.DeviceRegistrationEvents
import app.intro.tracking.AppIntroCarouselTracker
import com.peltara.shaded.slf4j.LoggerFactory
import logmanager.LogUploader
import app.navigation2.Navigator
import app.analytics.events.AuthHolder
import onboarding2.ErrorMapper
import onboarding2.OnboardingError
import privacy.PrivacyPolicyTermsConditionsHandler
import app.premium.transition.ProtectionController
import premium.provisioning.PlanType
import premium.provisioning.PremiumActivationService
import app.registration.params.RegistrationFailReason
import remoteconfig.PreferenceStore
import app.prefs.PreferenceStore as RemoteConfigApi
import app.removeaccount.ServiceRemovedDialogPreferences
import rx.Scheduler
import app.analytics.events3.AnalyticsTrackerFactoryImpl
import app.analytics.events3.ErrorEvents
import snap.ZenmeViaStore
import app.mivalor.urls.RootDetectionApi
import app.util.NetworkMonitor
import util.OneAppUtils
import util.addSubscription
import app.network.viewmodel.BaseViewModel

/**
 * It is both a BaseViewModel that emits UiAction events and the RegistrationCallbacks that
 * navigateToSelectionPlan hands to the registration listener, so the listener's callbacks below
 * update this state.
 */
class IntroViewModel(
    anonymousRegistrationInitiator: ActionHandler,
    deviceGuidProvider: DeviceGuidStore,
    onboardingErrorMapper: ErrorMapper,
    logHeaderInformation: LogHeaderInformation,
    logManager: LogUploader,
    authenticationHandler: PremiumEnrollmentManager,
    anonymousRegistrationManager: AnonymousRegistrationManager,
    serviceProvisioningManager: PremiumActivationService,
    mivaLorAppRegistrationManager: RegistrationListener,
    provisioningStateStore: ProtectionController,
    registrationDataProvider: ConnectivityHelper,
    urlRetriever: RootDetectionApi,
    appNavigator: Navigator,
    featureToggles: ServiceRemovedDialogPreferences,
    attOneAppUtils: OneAppUtils,
    kpiEventOnBoarding: DeviceRegistrationEvents,
    appIntroScreenViewEvent: AnalyticsTrackerFactoryImpl,
    appIntroClickEvent: AnalyticsSender,
    appIntroNavigationClickEvent: AuthHolder,
    appIntroExternalLinkClickEvent: AppIntroCarouselTracker,
    eligibilityErrorScreenViewEvent: ErrorEvents,
    networkConnectivityObserver: NetworkMonitor,
    registrationCacheManager: RegistrationCacheManager,
    attSimGroup: FeatureGroup,
    snapAuthenticationGroup: FeatureGroup,
    remoteConfigApi: RemoteConfigApi,
    planChargesProvider: PlanChargesProvider,
    zenmeViaStore: ZenmeViaStore,
    privacyPolicyTermsConditionsHandler: PrivacyPolicyTermsConditionsHandler,
    remoteConfigInitializer: PreferenceStore,
    subscribeScheduler: rx.Scheduler,
    observeScheduler: Scheduler
) : BaseViewModel<UiAction>(networkConnectivityObserver), RegistrationCallbacks {
    val anonymousRegistrationInitiator: ActionHandler = anonymousRegistrationInitiator

    private val deviceGuidProvider: DeviceGuidStore = deviceGuidProvider

    val onboardingErrorMapper: ErrorMapper = onboardingErrorMapper

    private val logHeaderInformation: LogHeaderInformation = logHeaderInformation

    private val logManager: LogUploader = logManager

    val authenticationHandler: PremiumEnrollmentManager = authenticationHandler

    val anonymousRegistrationManager: AnonymousRegistrationManager = anonymousRegistrationManager

    private val serviceProvisioningManager: PremiumActivationService = serviceProvisioningManager

    private val mivaLorAppRegistrationManager: RegistrationListener = mivaLorAppRegistrationManager

    private val provisioningStateStore: ProtectionController = provisioningStateStore

    val registrationDataProvider: ConnectivityHelper = registrationDataProvider

    private val urlRetriever: RootDetectionApi = urlRetriever

    private val appNavigator: Navigator = appNavigator

    private val featureToggles: ServiceRemovedDialogPreferences = featureToggles

    private val attOneAppUtils: OneAppUtils = attOneAppUtils

    private val kpiEventOnBoarding: DeviceRegistrationEvents = kpiEventOnBoarding

    val appIntroScreenViewEvent: AnalyticsTrackerFactoryImpl = appIntroScreenViewEvent

    val appIntroClickEvent: AnalyticsSender = appIntroClickEvent

    val appIntroNavigationClickEvent: AuthHolder = appIntroNavigationClickEvent

    val appIntroExternalLinkClickEvent: AppIntroCarouselTracker = appIntroExternalLinkClickEvent

    private val eligibilityErrorScreenViewEvent: ErrorEvents = eligibilityErrorScreenViewEvent

    private val networkConnectivityObserver: NetworkMonitor = networkConnectivityObserver

    private val registrationCacheManager: RegistrationCacheManager = registrationCacheManager

    val attSimGroup: FeatureGroup = attSimGroup

    val snapAuthenticationGroup: FeatureGroup = snapAuthenticationGroup

    private val remoteConfigApi: RemoteConfigApi = remoteConfigApi

    val zenmeViaStore: ZenmeViaStore = zenmeViaStore

    // Public so that PrivacyPolicyClickHandler can load the policy address through this handler;
    // onCleared clears its subscriptions.
    val privacyPolicyTermsConditionsHandler: PrivacyPolicyTermsConditionsHandler = privacyPolicyTermsConditionsHandler

    private val remoteConfigInitializer: PreferenceStore = remoteConfigInitializer

    // Upstream scheduler for the init streams and for the support-url fetch in onResult.
    val subscribeScheduler: Scheduler = subscribeScheduler

    // Results of the init streams are delivered on this scheduler; onResult does not switch to it.
    val observeScheduler: Scheduler = observeScheduler

    private var registrationStatus: EventSource? = null
    val logger: Logger = LoggerFactory.getLogger(IntroViewModel::class.java)

    // Single source of screen state; every update below replaces it with a copy of the current
    // value, so fields not named in a copy keep their values.
    val _uiState = MutableStateFlow(IntroScreenUiState())
    val uiStateFlow = _uiState.asStateFlow()
    // Holds the fallback address until init replaces it with the remote config value.
    private val _supportEmail = MutableStateFlow("logs@support.example")
    val supportEmail = _supportEmail.asStateFlow()

    init {
        // Checked once at construction; the dialog flag is only ever set to true here.
        if (featureToggles.shouldDisplayServiceRemovedDialog()) {
            _uiState.value = _uiState.value.copy(showRemovalDialog = true)
        }
        // Filtering and upstream work run on subscribeScheduler; mapping and result handling are
        // moved to observeScheduler.
        // The initiator's status source gives each registration status with its error.
        @Suppress("UNCHECKED_CAST")
        val registrationObservable = (anonymousRegistrationInitiator.getDelegate() as rx.Observable<Pair<RegistrationStatus, *>>)
            .filter { IsErrorPredicate(it) }
            .subscribeOn(subscribeScheduler)
        // Each pair that passed IsErrorPredicate has its second element cast to Throwable and
        // turned into an OnboardingError by the same mapper that onError uses.
        val resultObservable = registrationObservable
            .map { onboardingErrorMapper.map(it.second as Throwable) }
            .observeOn(observeScheduler)
        // Each mapped error from the stream is passed to this handler, which is built around this
        // view model.
        val resultHandler = ErrorHandler(this)
        // Stream failures are logged, never passed to resultHandler.
        val registrationSubscription = resultObservable.subscribe({ resultHandler(it) }, { throwable ->
            logger.error("Error observing AnonymousRegistrationInitiator error events", throwable)
        })
        // Registers the subscription in the base class's disposables, alongside the plan-charges
        // and support-url subscriptions.
        registrationSubscription.addSubscription(disposables)
        val defaultValue = "logs@support.example"
        val supportEmail = remoteConfigApi.getString(RemoteConfigKey.ACTIVE_ARMOR_CLIENT_SUPPORT_EMAIL.key, defaultValue)
        this._supportEmail.value = supportEmail ?: defaultValue
        val planChargesObservable = planChargesProvider.events().subscribeOn(subscribeScheduler).observeOn(observeScheduler)
        // The premium charge is the price that the intro's pages quote.
        val planChargesSubscription = planChargesObservable.subscribe({ planCharges ->
            _uiState.value = _uiState.value.copy(premiumPrice = planCharges.premiumPlanCharge)
        }, { throwable -> logger.error("Error observing plan charges", throwable) })
        planChargesSubscription.addSubscription(disposables)
        // Only an offline start waits for connectivity; when the network is already up at
        // construction, no fetch is started here.
        if (!registrationDataProvider.isNetworkConnected()) {
            fetchRemoteConfigIfNoInternet()
        }
    }

    // Waits for connectivity and fetches the remote config once the network is available.
    private fun fetchRemoteConfigIfNoInternet() {
        // The collection runs in viewModelScope until that scope is cancelled, so every Available
        // state that observeConnectivity emits triggers another fetch, not just the first.
        viewModelScope.launch {
            networkConnectivityObserver.observeConnectivity()
                .filter { it == NetworkMonitor.ConnectivityState.Available }
                .collect {
                logger.info("Network available - fetching remote config")
                remoteConfigInitializer.fetch()
            }
        }
    }

    override fun onStart() {
        // Registration started: the progress indicator shows until onCancel, onRetry, setError or
        // the ineligibility result hides it.
        _uiState.value = uiStateFlow.value.copy(showProgress = true)
    }

    override fun onCancel() {
        _uiState.value = uiStateFlow.value.copy(showProgress = false)
    }

    override fun onComplete() {
        // An eligible user goes to plan selection with no plan chosen; otherwise the screen gets
        // an Acknowledge event and the progress is hidden.
        if (this.authenticationHandler.isPremiumEligible()) {
            navigateToSelectionPlan(null)
        } else {
            sendEvent(UiAction.Acknowledge)
            onCancel()
        }
    }

    override fun onResult(reasonCode: InEligibilityReasonCode) {
        // The sheet needs the support url, so it is fetched first; with no observeOn, the state
        // update runs on the thread where the url source emits.
        val subscription = this.urlRetriever.getSupportUrl()
            .subscribeOn(this.subscribeScheduler)
            .subscribe({ url: String? ->
                val value = this@IntroViewModel._uiState.value
                val messageResId = messageResIdFor(reasonCode)
                // One copy both hides progress and sets the sheet data, built from the message for
                // reasonCode, the fetched url and the code's value.
                this@IntroViewModel._uiState.value = value.copy(
                    showProgress = false,
                    inEligibleBottomSheetData = InEligibleBottomSheetData(messageResId, url!!, reasonCode.value)
                )
            }, { throwable ->
                logger.error("Error fetching the ineligibility url", throwable)
                // When the url can't be fetched, progress is hidden and no sheet is shown.
                onCancel()
            })
        subscription.addSubscription(disposables)
    }

    override fun onFailure(reason: RegistrationFailReason, exception: RegistrationException) {
        // The reason and exception are not read; every failure shows the same general error with
        // code REGE117 and hides progress through setError.
        setError(OnboardingError.GeneralServiceChangeError("REGE117"))
    }

    override fun onRetry() {
        // Hides progress, asks the screen to retry, then records a device-registered KPI with the
        // fixed code shown and a null second value.
        this._uiState.value = this._uiState.value.copy(showProgress = false)
        sendEvent(UiAction.Retry)
        this.kpiEventOnBoarding.trackDeviceRegistered("200", null)
    }

    override fun onData(error: OnboardingError) {
        // Errors that the listener already reports as OnboardingError go straight to setError
        // without mapping.
        setError(error)
    }

    override fun onCleared() {
        // The handler's subscriptions are cleared before the base class's own cleanup runs.
        this.privacyPolicyTermsConditionsHandler.clearSubscriptions()
        super.onCleared()
    }

    fun navigateToSelectionPlan(planType: PlanType?) {
        this.logger.info("Prov-Auth navigateToSelectionPlan: " + planType + ": plan: " + planType)
        // Sets the provisioning level to 1, then passes this view model as the callbacks together
        // with the plan type, which is null when onComplete calls this.
        this.provisioningStateStore.setLevel(1)
        this.mivaLorAppRegistrationManager.onFinished(this, planType)
    }

    // The page on screen, as the intro content last reported it (UpdateMetaDataReference).
    val navigationTarget: IntroScreenMetaData
        get() = uiStateFlow.value.metaData

    // A failure of the registration run that Continue starts, as its onboarding error.
    fun onError(throwable: Throwable) {
        setError(onboardingErrorMapper.map(throwable))
    }

    // Clears the progress that Continue showed, so the intro is shown again when the user comes
    // back to it.
    fun prepareNavigation() {
        _uiState.value = _uiState.value.copy(showProgress = false)
    }

    fun clearError() {
        // Only hides the error; the error value stays in the state until setError replaces it.
        this._uiState.value = this._uiState.value.copy(isErrorVisible = false)
    }

    fun setSpinnerVisible(visible: Boolean) {
        // Separate from showProgress; no other method here changes isSpinnerVisible.
        this._uiState.value = this._uiState.value.copy(isSpinnerVisible = visible)
    }

    fun setError(onboardingError: OnboardingError) {
        // Setting an error always hides progress in the same copy, so a failed step never leaves
        // the indicator running.
        this._uiState.value = this._uiState.value.copy(showProgress = false, error = onboardingError)
    }
}
