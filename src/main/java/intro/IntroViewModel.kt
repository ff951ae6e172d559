package intro

import actions.ActionHandler
import app.provisioning2.RegistrationCallbacks
import app.provisioning2.RegistrationListener
import provisioning.anonymous.AnonymousRegistrationManager
import callbacks.ErrorCallback
import callbacks.FailureCallback
import app.analytics2.AnalyticsSender
import com.peltara.logmanagercore.LogHeaderInformation
import com.peltara.plugin.registration.RegistrationException
import com.peltara.shaded.slf4j.Logger
import config.RemoteConfigKey
import dailycheckin.ErrorHandler
import app.device2.ConnectivityHelper
import app.eligibility.InEligibilityReasonCode
import app.enrollment.PremiumEnrollmentManager
import app.entitlement4.RegistrationCacheManager
import app.events3.EventSource
import app.events3.PlanChargesProvider
import features.FeatureGroup
import app.items.InEligibleBottomSheetData
import items.messageResIdFor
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
import app.removeaccount.ServiceRemovedDialogPreferences
import rx.Scheduler
import schedulers.ObserveScheduler
import scopes.AppUtils
import app.analytics.events3.AnalyticsTrackerFactoryImpl
import app.analytics.events3.ErrorEvents
import snap.ZenmeViaStore
import app.mivalor.urls.RootDetectionApi
import app.util.NetworkMonitor
import util.OneAppUtils
import util.addSubscription
import app.network.viewmodel.BaseViewModel

class IntroViewModel(
    anonymousRegistrationInitiator: ActionHandler,
    deviceGuidProvider: com.peltara.plugin.account.internal.deviceguid.a_2,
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
    remoteConfigApi: PreferenceStore,
    planChargesProvider: PlanChargesProvider,
    zenmeViaStore: ZenmeViaStore,
    privacyPolicyTermsConditionsHandler: PrivacyPolicyTermsConditionsHandler,
    remoteConfigInitializer: PreferenceStore,
    subscribeScheduler: rx.Scheduler,
    observeScheduler: ObserveScheduler
) : BaseViewModel<UiAction>(networkConnectivityObserver), RegistrationCallbacks {
    private val anonymousRegistrationInitiator: ActionHandler = anonymousRegistrationInitiator

    private val deviceGuidProvider: com.peltara.plugin.account.internal.deviceguid.a_2 = deviceGuidProvider

    private val onboardingErrorMapper: ErrorMapper = onboardingErrorMapper

    private val logHeaderInformation: LogHeaderInformation = logHeaderInformation

    private val logManager: LogUploader = logManager

    private val authenticationHandler: PremiumEnrollmentManager = authenticationHandler

    private val anonymousRegistrationManager: AnonymousRegistrationManager = anonymousRegistrationManager

    private val serviceProvisioningManager: PremiumActivationService = serviceProvisioningManager

    private val mivaLorAppRegistrationManager: RegistrationListener = mivaLorAppRegistrationManager

    private val provisioningStateStore: ProtectionController = provisioningStateStore

    private val registrationDataProvider: ConnectivityHelper = registrationDataProvider

    private val urlRetriever: RootDetectionApi = urlRetriever

    private val appNavigator: Navigator = appNavigator

    private val featureToggles: ServiceRemovedDialogPreferences = featureToggles

    private val attOneAppUtils: OneAppUtils = attOneAppUtils

    private val kpiEventOnBoarding: DeviceRegistrationEvents = kpiEventOnBoarding

    private val appIntroScreenViewEvent: AnalyticsTrackerFactoryImpl = appIntroScreenViewEvent

    private val appIntroClickEvent: AnalyticsSender = appIntroClickEvent

    private val appIntroNavigationClickEvent: AuthHolder = appIntroNavigationClickEvent

    private val appIntroExternalLinkClickEvent: AppIntroCarouselTracker = appIntroExternalLinkClickEvent

    private val eligibilityErrorScreenViewEvent: ErrorEvents = eligibilityErrorScreenViewEvent

    private val networkConnectivityObserver: NetworkMonitor = networkConnectivityObserver

    private val registrationCacheManager: RegistrationCacheManager = registrationCacheManager

    private val attSimGroup: FeatureGroup = attSimGroup

    private val snapAuthenticationGroup: FeatureGroup = snapAuthenticationGroup

    private val remoteConfigApi: PreferenceStore = remoteConfigApi

    private val zenmeViaStore: ZenmeViaStore = zenmeViaStore

    // Public so PrivacyPolicyClickHandler can pass clicks to it.
    val privacyPolicyTermsConditionsHandler: PrivacyPolicyTermsConditionsHandler = privacyPolicyTermsConditionsHandler

    private val remoteConfigInitializer: PreferenceStore = remoteConfigInitializer

    private val subscribeScheduler: Scheduler = subscribeScheduler

    private val observeScheduler: Scheduler = observeScheduler

    private var registrationStatus: EventSource? = null
    val logger: Logger = LoggerFactory.getLogger(IntroViewModel::class.java)

    private val _uiState = MutableStateFlow(IntroScreenUiState(0))
    val uiStateFlow = _uiState.asStateFlow()
    // Must match defaultValue in init; this value holds only until init reads remote config.
    private val _supportEmail = MutableStateFlow("logs@support.example")

    init {
        // Checked once at construction, so a later preference change does not show the dialog.
        if (featureToggles.shouldDisplayServiceRemovedDialog()) {
            _uiState.value = _uiState.value.copy(showServiceRemovedDialog = true)
        }
        // Filtering and upstream work run on subscribeScheduler; mapping and result handling are
        // moved to observeScheduler.
        val registrationObservable = anonymousRegistrationInitiator.getDelegate()
            .filter { RegistrationStateFilter(it) }
            .subscribeOn(subscribeScheduler)
        val stateMapper = RegistrationStateMapper(this)
        val resultObservable = registrationObservable
            .map { stateMapper(it) }
            .observeOn(observeScheduler)
        val resultHandler = RegistrationResultHandler(this)
        // Stream failures go to ErrorHandler, never to resultHandler.
        val registrationSubscription = resultObservable.subscribe({ resultHandler(it) }, ErrorHandler(this, 4))
        // Registered in disposables so the subscription shares the view model's lifetime.
        addSubscription(registrationSubscription, disposables)
        val defaultValue = "logs@support.example"
        val supportEmail = remoteConfigApi.getString(RemoteConfigKey.ACTIVE_ARMOR_CLIENT_SUPPORT_EMAIL.key, defaultValue)
        // The fallback also covers a null return, so the flow never holds null.
        this._supportEmail.value = supportEmail ?: defaultValue
        // Uses the same subscribe/observe scheduler split as the registration chain.
        val planChargesObservable = planChargesProvider.events().subscribeOn(subscribeScheduler).observeOn(observeScheduler)
        val planChargesHandler = PlanChargesEventHandler(this)
        val planChargesSubscription = planChargesObservable.subscribe({ planChargesHandler(it) }, ErrorCallback(this, 3))
        addSubscription(planChargesSubscription, disposables)
        // Remote config is fetched here only when there is no network at construction; when
        // online, this class does not fetch it.
        if (!registrationDataProvider.isNetworkConnected()) {
            fetchRemoteConfigIfNoInternet()
        }
    }

    // Waits for connectivity and fetches the remote config once the network is available.
    private fun fetchRemoteConfigIfNoInternet() {
        // fetch() runs for every Available value that reaches collect, not necessarily only once.
        AppUtils.getViewModelScope(this).launch {
            vt0.a0_2(
                networkConnectivityObserver.observeConnectivity()
                    .filter { it == NetworkMonitor.ConnectivityState.Available }
            ).collect {
                logger.info("Network available - fetching remote config")
                remoteConfigInitializer.fetch()
            }
        }
    }

    override fun onStarted() {
        _uiState.value = uiStateFlow.value.copy(isLoading = true)
    }

    override fun onCancel() {
        _uiState.value = uiStateFlow.value.copy(isLoading = false)
    }

    // An eligible user goes to plan selection with no plan type. Otherwise the UI is acknowledged
    // and loading is cleared.
    override fun isPremiumDataProvisioned() {
        if (this.authenticationHandler.isPremiumEligible()) {
            navigateToSelectionPlan(null)
        } else {
            sendEvent(UiAction.Acknowledge)
            onCancel()
        }
    }

    // Loading stays on until the url arrives. State is read inside the callback, so fields changed
    // in the meantime are kept.
    override fun onResult(reasonCode: InEligibilityReasonCode) {
        val subscription = this.urlRetriever.fetchUrl()
            .p(this.subscribeScheduler)
            .o({ url: String? ->
                val value = this@IntroViewModel._uiState.value
                val messageResId = messageResIdFor(reasonCode)
                this@IntroViewModel._uiState.value = value.copy(
                    isLoading = false,
                    inEligibleBottomSheetData = InEligibleBottomSheetData(messageResId, url!!, reasonCode.value)
                )
            }, FailureCallback(this, 2))
        addSubscription(subscription, disposables)
    }

    // reason and exception are ignored, so every failure surfaces as the same error code.
    override fun onFailure(reason: RegistrationFailReason, exception: RegistrationException) {
        setError(OnboardingError.GeneralServiceChangeError("REGE117"))
    }

    // Loading is cleared before Retry is emitted, so the retried attempt starts from a non-loading
    // state.
    override fun onRetry() {
        this._uiState.value = this._uiState.value.copy(isLoading = false)
        sendEvent(UiAction.Retry)
        this.kpiEventOnBoarding.track("200", null)
    }

    override fun onData(error: OnboardingError) {
        setError(error)
    }

    // The handler is released before the base class clears, while this view model still holds it.
    override fun onCleared() {
        this.privacyPolicyTermsConditionsHandler.release()
        super.onCleared()
    }

    // planType may be null, as isPremiumDataProvisioned passes it.
    fun navigateToSelectionPlan(planType: PlanType?) {
        this.logger.info("Prov-Auth navigateToSelectionPlan: " + planType + ": plan: " + planType)
        this.provisioningStateStore.setLevel(1)
        this.mivaLorAppRegistrationManager.onFinished(this, planType)
    }

    // Returns null until loginData has been set in the state.
    fun getNavigationTarget(): IntroScreenMetaData? {
        return uiStateFlow.value.loginData
    }

    // Only hides the error. The error value stays in state until setError replaces it.
    fun clearError() {
        this._uiState.value = this._uiState.value.copy(isErrorVisible = false)
    }

    // Independent of isLoading; neither setter changes the other.
    fun setSpinnerVisible(visible: Boolean) {
        this._uiState.value = this._uiState.value.copy(isSpinnerVisible = visible)
    }

    // Also clears loading, so a failure never leaves the loading flag set. isErrorVisible is left
    // unchanged.
    fun setError(onboardingError: OnboardingError) {
        this._uiState.value = this._uiState.value.copy(isLoading = false, error = onboardingError)
    }
}
