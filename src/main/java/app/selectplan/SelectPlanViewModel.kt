/*
 * Backs the plan selection screen by keeping its UI state in a MutableStateFlow and updating it
 * from three sources: the plan charges stream subscribed at construction, registration SDK
 * callbacks, and plan choices from the action classes. Registration callbacks toggle showProgress,
 * build ineligibility bottom-sheet data from a retrieved URL, or turn errors and retries into
 * PlanSelectionEvents sent through the base class. Every update replaces the whole state with a
 * copy that changes only the relevant fields.
 */
package app.selectplan

import app.account3.IndexedAction1
import app.account3.IndexedAction1Alt
import appregistration.RegistrationManager
import appregistration.RegistrationSdkCallbacks
import clickevents.ProvisionClickEvents
import com.peltara.plugin.registration.RegistrationException
import com.peltara.shaded.slf4j.Logger
import app.eligibility.InEligibilityReasonCode
import app.registration.params.RegistrationFailReason
import features.FeatureGroup
import flows.toStateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kpi.KpiEventOnBoarding
import com.peltara.shaded.slf4j.LoggerFactory
import navigation.AppNavigator
import navigationclick.ProvisionNavigationClickEvent
import network.NetworkConnectivityObserver
import onboarding2.OnboardingError
import app.events3.PlanCharges
import app.events3.PlanChargesProvider
import app.items.InEligibleBottomSheetData
import planitems.PlanFeatureItemsProvider
import planitems.messageResIdFor
import premium.provisioning.PlanType
import provisioning.ProvisioningStateStore
import screenviews.EligibilityErrorScreenViewEvents
import screenviews.PlanSelectionScreenViewEvent
import urls.UrlRetriever
import app.network.viewmodel.BaseViewModel

/**
 * observeScheduler is used only to deliver charges emissions, while scheduler is used for
 * subscribing both to the charges stream and to the URL lookup; the two feature groups are read by
 * UnlockAdvancedClickAction.
 */
class SelectPlanViewModel constructor(
    val mivaLorAppRegistrationManager: RegistrationManager,
    val provisioningStateStore: ProvisioningStateStore,
    planChargesProvider: PlanChargesProvider,
    planFeatureItemsProvider: PlanFeatureItemsProvider,
    val urlRetriever: UrlRetriever,
    val appNavigator: AppNavigator,
    val kpiEventOnBoarding: KpiEventOnBoarding,
    val planSelectionScreenViewEvent: PlanSelectionScreenViewEvent,
    val provisionNavigationClickEvent: ProvisionNavigationClickEvent,
    val provisionClickEvent: ProvisionClickEvents,
    val eligibilityErrorScreenViewEvent: EligibilityErrorScreenViewEvents,
    val networkConnectivityObserver: NetworkConnectivityObserver,
    val attSimGroup: FeatureGroup,
    val snapAuthenticationGroup: FeatureGroup,
    observeScheduler: rx.Scheduler,
    val scheduler: rx.Scheduler
) :
    BaseViewModel<PlanSelectionEvent>(networkConnectivityObserver), RegistrationSdkCallbacks {

    val logger: Logger = LoggerFactory.getLogger(SelectPlanViewModel::class.java)

    /**
     * The initial state has no selected plan, empty charge strings and feature items taken once
     * from the provider at construction.
     */
    val uiState: MutableStateFlow<SelectPlanScreenUiState> = MutableStateFlow(
        value = SelectPlanScreenUiState(
            selectedPlanType = null,
            planCharges = PlanCharges().apply {
                basicPlanCharge = ""
                premiumPlanCharge = ""
            },
            freePlanItems = planFeatureItemsProvider.getFreeItems(),
            advancedPlanItems = planFeatureItemsProvider.getItems(),
            showProgress = false,
            inEligibleBottomSheetData = null
        )
    )

    val uiStateFlowScope = uiState.toStateFlow()

    /**
     * The subscription runs on scheduler and delivers on observeScheduler; each emission goes to
     * PlanChargesUpdater and any error goes to IndexedAction1.
     */
    init {
        planChargesProvider
            .events()
            .subscribeOn(scheduler)
            .observeOn(observeScheduler)
            .subscribe(PlanChargesUpdater(this), IndexedAction1(this, 8))
    }

    /**
     * Shows progress while registration runs; onCancel and onResult clear it again.
     */
    override fun onStart() {
        uiState.value = uiState.value.copy(showProgress = true)
    }

    override fun onCancel() {
        uiState.value = uiState.value.copy(showProgress = false)
    }

    override fun onComplete() {
        logger.error("navigateToSelectPlanScreen called, something went wrong")
    }

    /**
     * Looks up a URL first, then in one copy sets bottom-sheet data from the reason's message
     * resource and code and hides progress; before the URL arrives, progress stays visible.
     */
    override fun onResult(reason: InEligibilityReasonCode) {
        val subscription = urlRetriever.retrieveUrl().subscribeOn(scheduler).subscribe({ url ->
            uiState.value = uiState.value.copy(
                inEligibleBottomSheetData = InEligibleBottomSheetData(
                    eligibilityErrorMessageResId = messageResIdFor(reason),
                    url = url,
                    errorReasonCode = reason.value
                ),
                showProgress = false
            )
        }, IndexedAction1Alt(this, 6))
        // Keeps the URL subscription in the base class's disposables collection.
        disposables.add(subscription)
    }

    override fun onFailure(
        reason: RegistrationFailReason?,
        exception: RegistrationException?,
    ) {
        logger.error(
            "handlePINError called, reason: $reason, throwable: $exception"
        )
    }

    /**
     * Sends the retry event before reporting the KPI.
     */
    override fun onRetry() {
        sendEvent(PlanSelectionEvent.RetryEvent)
        kpiEventOnBoarding.sendKpiEvent("200", null)
    }

    override fun onData(error: OnboardingError) {
        sendEvent(PlanSelectionEvent.HandleOnBoardingError(error))
    }

    /**
     * Called by SelectBasicAction and SelectPremiumAction; it changes only selectedPlanType and
     * leaves every other field as it was.
     */
    fun selectPlan(planType: PlanType) {
        uiState.value = uiState.value.copy(selectedPlanType = planType)
    }
}
