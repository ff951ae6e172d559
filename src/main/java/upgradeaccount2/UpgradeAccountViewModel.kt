package upgradeaccount2

import account2.AccountSettingsProvider
import accountstore.AccountSettingsStore
import accountupgrade.AccountUpgrader
import appnavigation.AppNavigator
import com.att.mobilesecurity.ui.onboarding.upgrade.AccountUpgradeManager
import com.peltara.shaded.slf4j.Logger
import kotlinx.coroutines.flow.asStateFlow
import app.util.NetworkMonitor
import app.analytics8.BreachNewsCenterErrorHandler
import analytics.events.AccountChangeEvents
import com.peltara.shaded.slf4j.LoggerFactory as Loggers
import app.network.viewmodel.BaseViewModel
import app.events3.EventSource
import app.events3.PlanChargesProvider
import app.items.ItemCatalog
import privacy.PrivacyPolicyHandler
import app.premium.transition.ProtectionController
import rx.Scheduler
import app.analytics6.ActionDispatcher
import scheduling.ObserveScheduler
import app.analytics.events3.UpgradeAccountScreenViewEvent
import premium.provisioning.PremiumActivationService
import features.FeatureGroup
import stateholder.MutableStateFlowFactory
import stateholder.MutableStateHolder
import stateholder.StateHolder
import app.upgrade2.UpgradeErrorMapper

/**
 * Holds the upgrade screen state and keeps the charge fields in sync with planChargesProvider for
 * the whole view model lifetime.
 */
public class UpgradeAccountViewModel(appNavigator: AppNavigator, accountProvider: AccountSettingsStore, attSimQualifierGroup: FeatureGroup, serviceProvisioningManager: PremiumActivationService, upgradeNavigator: AccountUpgradeManager, upgradeAccountErrorMapper: UpgradeErrorMapper, provisioningStateStore: ProtectionController, planChargesProvider: PlanChargesProvider, privacyPolicyTermsConditionsHandler: PrivacyPolicyHandler, upgradeAccountScreenViewEvent: UpgradeAccountScreenViewEvent, networkConnectivityObserver: NetworkMonitor, planFeatureItemsProvider: ItemCatalog, observeScheduler: ObserveScheduler, subscribeScheduler: rx.internal.schedulers.a_2, kpiEventAccountStateAndSubscription: AccountChangeEvents) : BaseViewModel<UpgradeAccountNavEvent>(networkConnectivityObserver) {
    val accountProvider: AccountSettingsProvider
    val appNavigator: AppNavigator
    val attSimQualifierGroup: FeatureGroup
    var eventSource: EventSource? = null
    val kpiEventAccountStateAndSubscription: AccountChangeEvents
    val logger: Logger
    val mutableUiState: MutableStateHolder<UpgradeAccountUiState>
    val networkConnectivityObserver: NetworkMonitor
    val observeScheduler: Scheduler
    val privacyPolicyTermsConditionsHandler: PrivacyPolicyHandler
    val provisioningStateStore: ProtectionController
    val upgradeAccountScreenViewEvent: UpgradeAccountScreenViewEvent
    val serviceProvisioningManager: PremiumActivationService
    val subscribeScheduler: Scheduler
    val upgradeAccountErrorMapper: UpgradeErrorMapper
    val upgradeNavigator: AccountUpgrader
    /**
     * Read-only view of mutableUiState for the UI; updates go through mutableUiState only.
     */
    val uiStateFlow: StateHolder<UpgradeAccountUiState>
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
        // The logger is created here rather than injected.
        logger = Loggers.getLogger(UpgradeAccountViewModel::class.java)
        // The initial state shows no progress, no error, and empty charge strings. The charges
        // stay empty until planChargesProvider emits, and the UI must render that case.
        mutableUiState = MutableStateFlowFactory.create(
            UpgradeAccountUiState(
                false, // showProgress
                planFeatureItemsProvider.getItems(),
                "", // basicCharge
                "", // premiumCharge
                null
            )
        )
        // This must follow the creation of mutableUiState, which it wraps.
        uiStateFlow = mutableUiState.asStateFlow()
        // This is subscribed in init, so charge events start arriving as soon as the view model is
        // built. The work runs on subscribeScheduler, results are delivered on observeScheduler,
        // and errors go to the handler instead of ending in a crash.
        planChargesProvider
            .events()
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe(ActionDispatcher(8, StateUpdater(this)), BreachNewsCenterErrorHandler(this, 8))
    }
    /**
     * Called when the ViewModel is no longer used and will be destroyed.
     */
    public override fun onCleared() {
        super.onCleared()
        // The policy handler is released after the base cleanup, once the view model is no longer
        // used.
        privacyPolicyTermsConditionsHandler.release()
    }
}
