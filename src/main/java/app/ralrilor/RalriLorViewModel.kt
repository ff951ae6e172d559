/*
 * Keeps the RalriLor screen's state in one MutableStateFlow, seeded with sections from the
 * provider and exposed read-only as uiStateFlow. Registration callbacks arrive through
 * RegistrationCallbacks. Each one replaces the state with a copy that changes one or two fields,
 * so progress, the onboarding error and the ineligibility sheet change independently. onResult is
 * the only path that does asynchronous work: it looks up a support URL first and updates state
 * only on success. A retry goes out as a DividerRow event through the base class's sendEvent, not
 * through the state.
 */
package app.ralrilor

import app.mivalor.urls.RootDetectionApi
import analytics.events.DeviceRegistrationEvents
import app.analytics.events3.ComparePlanScreenViewEvent
import app.analytics.events3.ErrorEvents
import app.analytics2.UpsellTracker
import app.animation.AppUtils
import app.eligibility.InEligibilityReasonCode
import app.items.InEligibleBottomSheetData
import app.items.messageResIdFor
import app.navigation2.Navigator
import app.network.viewmodel.BaseViewModel
import onboarding2.OnboardingError
import app.premium.transition.ProtectionController
import app.provisioning2.RegistrationCallbacks
import app.provisioning2.RegistrationListener
import app.registration.params.RegistrationFailReason
import app.util.NetworkMonitor
import app.util.addTo
import com.peltara.plugin.registration.RegistrationException
import rx.Scheduler
import features.FeatureGroup
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * This class holds the view model for the RalriLorScreen.
 *
 */
internal class RalriLorViewModel(
    comparePlanItemsProvider: SectionProvider,
    private val mivaLorAppRegistrationManager: RegistrationListener,
    private val provisioningStateStore: ProtectionController,
    private val urlRetriever: RootDetectionApi,
    private val appNavigator: Navigator,
    private val kpiEventOnBoarding: DeviceRegistrationEvents,
    private val networkConnectivityObserver: NetworkMonitor,
    private val comparePlanScreenViewEvent: ComparePlanScreenViewEvent,
    private val eligibilityErrorScreenViewEvent: ErrorEvents,
    private val provisionClickEvent: UpsellTracker,
    private val attSimGroup: FeatureGroup,
    private val ioScheduler: Scheduler,
    private val snapAuthenticationGroup: FeatureGroup,
) : BaseViewModel<RalriLorRow>(networkConnectivityObserver),
    RegistrationCallbacks {

    private val logger = AppUtils.getLogger(this::class.java)

    /**
     * Sections are read from comparePlanItemsProvider once, at construction, and nothing shown
     * changes them later. Every other field starts off or null.
     */
    private val uiState: MutableStateFlow<RalriLorScreenUiState> = MutableStateFlow(
        RalriLorScreenUiState(
            ralriLorItems = comparePlanItemsProvider.sections,
            showProgress = false,
            onboardingError = null,
            clickedRalriLorItem = null,
            inEligibleBottomSheetData = null,
        ),
    )
    val uiStateFlow: StateFlow<RalriLorScreenUiState> = uiState.asStateFlow()

    /**
     * Only onCancel and a successful onResult set showProgress back to false. onFailure and
     * onComplete leave it as it is.
     */
    override fun onStart() {
        uiState.value = uiState.value.copy(
            showProgress = true,
        )
    }

    override fun onCancel() {
        uiState.value = uiState.value.copy(
            showProgress = false,
        )
    }

    override fun onComplete() {
        // should not get here, log an error and move on.
        logger.error("navigateToSelectPlanScreen called, something went wrong")
    }

    /**
     * Looks up the support URL (as the intro does) on ioScheduler, then shows the ineligibility sheet and hides progress
     * in one update. A failed lookup is ignored, so the state stays as it was.
     */
    override fun onResult(code: InEligibilityReasonCode) {
        // The sheet's responseCode is code.value and its message resource comes from
        // messageResIdFor(code). The subscription is added to the base class's disposables.
        urlRetriever.getSupportUrl()
            .subscribeOn(ioScheduler)
            .subscribe({ eligibilityErrorUrl ->
                uiState.value = uiState.value.copy(
                    inEligibleBottomSheetData = InEligibleBottomSheetData(
                        messageResId = messageResIdFor(code),
                        url = eligibilityErrorUrl,
                        responseCode = code.value,
                    ),
                    showProgress = false,
                )
            }, { _: Throwable ->
            })
            .addTo(disposables)
    }

    /**
     * Only logs. The state, including showProgress, is unchanged.
     */
    override fun onFailure(reason: RegistrationFailReason, throwable: RegistrationException) {
        val message = "handlePINError called, reason: $reason, throwable: $throwable"
        logger.error(message)
    }

    /**
     * Sends the event first, then passes the literal "200" and null to the KPI tracker.
     */
    override fun onRetry() {
        sendEvent(RalriLorRow.DividerRow.instance)
        kpiEventOnBoarding.trackDeviceRegistered("200", null)
    }

    /**
     * Leaves showProgress untouched, so progress started by onStart stays shown alongside the
     * error.
     */
    override fun onData(onboardingError: OnboardingError) {
        uiState.value = uiState.value.copy(
            onboardingError = onboardingError,
        )
    }
}
