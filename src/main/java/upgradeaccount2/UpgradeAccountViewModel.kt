/*
 * Drives the upgrade account screen. It holds the screen state in a state flow, subscribes to plan
 * charge events at construction, and turns button clicks into navigation events or an upgrade run.
 * The unlock click chains a settings read, ConditionalFetchLambda and DelayedFetchLambda on the
 * subscribe scheduler. It then handles the Boolean result with UpgradeResultLambda or maps a
 * failure into the state's error. The helper lambdas reach back into this class's public fields,
 * so those fields are part of their contract.
 */
package upgradeaccount2

import account2.AccountSettings
import account2.AccountSettingsProvider
import app.billing.EnabledStateSource
import app.navigation2.Navigator
import com.att.mobilesecurity.ui.onboarding.upgrade.UpgradeAccountException
import com.peltara.shaded.slf4j.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.util.NetworkMonitor
import analytics.events.AccountChangeEvents
import com.peltara.shaded.slf4j.LoggerFactory as Loggers
import app.network.viewmodel.BaseViewModel
import app.events3.EventSource
import app.events3.PlanChargesProvider
import app.items.ItemBase
import app.items.ItemCatalog
import privacy.PrivacyPolicyTermsConditionsHandler
import app.premium.transition.ProtectionController
import rx.Scheduler
import rx.Single
import app.analytics6.ActionDispatcher
import app.analytics.events3.UpgradeAccountScreenViewEvent
import premium.provisioning.PremiumActivationService
import features.FeatureGroup
import app.upgrade2.UpgradeErrorMapper

public class UpgradeAccountViewModel(appNavigator: Navigator, accountProvider: AccountSettingsProvider, attSimQualifierGroup: FeatureGroup, serviceProvisioningManager: PremiumActivationService, upgradeNavigator: EnabledStateSource, upgradeAccountErrorMapper: UpgradeErrorMapper, provisioningStateStore: ProtectionController, planChargesProvider: PlanChargesProvider, privacyPolicyTermsConditionsHandler: PrivacyPolicyTermsConditionsHandler, upgradeAccountScreenViewEvent: UpgradeAccountScreenViewEvent, networkConnectivityObserver: NetworkMonitor, planFeatureItemsProvider: ItemCatalog, observeScheduler: Scheduler, subscribeScheduler: Scheduler, kpiEventAccountStateAndSubscription: AccountChangeEvents) : BaseViewModel<UpgradeAccountNavEvent>(networkConnectivityObserver) {
    val accountProvider: AccountSettingsProvider
    val appNavigator: Navigator
    val attSimQualifierGroup: FeatureGroup
    var eventSource: EventSource? = null
    val kpiEventAccountStateAndSubscription: AccountChangeEvents
    val logger: Logger
    /**
     * Backs uiStateFlow; updates replace the whole value with a copy and never mutate it.
     */
    val mutableUiState: MutableStateFlow<UpgradeAccountUiState>
    val networkConnectivityObserver: NetworkMonitor
    val observeScheduler: Scheduler
    val privacyPolicyTermsConditionsHandler: PrivacyPolicyTermsConditionsHandler
    val provisioningStateStore: ProtectionController
    val upgradeAccountScreenViewEvent: UpgradeAccountScreenViewEvent
    val serviceProvisioningManager: PremiumActivationService
    val subscribeScheduler: Scheduler
    val upgradeAccountErrorMapper: UpgradeErrorMapper
    val upgradeNavigator: EnabledStateSource
    val uiStateFlow: StateFlow<UpgradeAccountUiState>
    init {
        this.appNavigator = appNavigator
        this.accountProvider = accountProvider
        this.attSimQualifierGroup = attSimQualifierGroup
        this.serviceProvisioningManager = serviceProvisioningManager
        this.upgradeNavigator = upgradeNavigator
        this.upgradeAccountErrorMapper = upgradeAccountErrorMapper
        this.provisioningStateStore = provisioningStateStore
        this.privacyPolicyTermsConditionsHandler = privacyPolicyTermsConditionsHandler
        this.upgradeAccountScreenViewEvent = upgradeAccountScreenViewEvent
        this.networkConnectivityObserver = networkConnectivityObserver
        this.observeScheduler = observeScheduler
        this.subscribeScheduler = subscribeScheduler
        this.kpiEventAccountStateAndSubscription = kpiEventAccountStateAndSubscription
        logger = Loggers.getLogger(UpgradeAccountViewModel::class.java)
        // Starts with no progress, the catalog's items, empty charge strings and no error.
        mutableUiState = MutableStateFlow(
            UpgradeAccountUiState(
                false, // showProgress
                planFeatureItemsProvider.getItems() as List<ItemBase>,
                "", // basicCharge
                "", // premiumCharge
                null
            )
        )
        uiStateFlow = mutableUiState.asStateFlow()
        // Plan charge events are produced on the subscribe scheduler and delivered on the observe
        // scheduler to an ActionDispatcher wrapping a StateUpdater for this view model; an error
        // is only logged.
        planChargesProvider
            .events()
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe(ActionDispatcher(8, StateUpdater(this)), { logger.error("Error during observePlanCharges : " + it) })
    }
    /**
     * Called when the ViewModel is no longer used and will be destroyed.
     */
    public override fun onCleared() {
        // Runs the base class cleanup before releasing the privacy policy handler's subscriptions.
        super.onCleared()
        privacyPolicyTermsConditionsHandler.clearSubscriptions()
    }

    /**
     * Compare plans: opens the comparison with the charges the screen shows.
     */
    fun onRalriLorClick() {
        // Reads the charges at click time, so the event carries whatever the state holds then,
        // including the empty strings set at construction.
        val state = mutableUiState.value
        sendEvent(UpgradeAccountNavEvent.NavigateToRalriLor(state.basicCharge, state.premiumCharge))
    }

    /**
     * Unlock: a SIM-qualified account waits for its account id, a paid one fails, an unpaid one
     * starts the upgrade; an upgrade opens the dashboard, an error is shown.
     */
    fun onUnlockClick() {
        // Shows progress and clears any earlier error before the run, so a retry does not keep
        // showing the previous error.
        mutableUiState.value = mutableUiState.value.copy(showProgress = true, upgradeAccountError = null)
        // The settings are read on the subscribe scheduler and results arrive on the observe
        // scheduler. doAfterTerminate hides progress after both success and failure, and the
        // subscription is kept in disposables.
        disposables.add(
            Single.fromCallable { accountProvider.settings }
                .flatMap { ConditionalFetchLambda(this)(it) as Single<AccountSettings> }
                .flatMap { DelayedFetchLambda(this)(it) as Single<Boolean> }
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .doAfterTerminate { mutableUiState.value = mutableUiState.value.copy(showProgress = false) }
                .subscribe(UpgradeResultLambda(this), { error ->
                    val rootCause = generateSequence(error) { it.cause }.last()
                    // rootCause is the last throwable in the cause chain, found by following cause
                    // until it is null, so wrapped errors are logged and mapped by their innermost
                    // exception.
                    logger.error("error during account upgrade, $rootCause")
                    // An UpgradeAccountException root gets the dedicated mapping; every other
                    // throwable goes through mapThrowable, including the IllegalStateException
                    // raised for a paid account.
                    val upgradeAccountError = if (rootCause is UpgradeAccountException) upgradeAccountErrorMapper.mapAccountException(rootCause) else upgradeAccountErrorMapper.mapThrowable(rootCause)
                    // Only the error is set here; progress is reset afterwards by
                    // doAfterTerminate.
                    mutableUiState.value = mutableUiState.value.copy(upgradeAccountError = upgradeAccountError)
                })
        )
    }
}
