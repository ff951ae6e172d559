package app.subscription

import account2.AccountSettingsProvider
import app.account3.RxActionAdapter
import app.analytics.events3.AnalyticsTracker
import app.analytics8.ActionDispatcher
import app.enrollment.PremiumEligibilityChecker
import app.events3.EventSource
import app.events3.PlanChargesProvider
import features.FeatureGroup
import app.navigation2.Navigator
import app.network.viewmodel.BaseViewModel
import app.premium4.AccountStateManager
import app.util.NetworkMonitor
import app.util.PhoneDialer
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import rx.Observable
import rx.internal.schedulers.b_2
import vt0.m1_2
import vt0.n1_2
import app.scan9.c_2

/**
 * ViewModel for the subscription screen.
 * Combines account, zero-rated, eligibility and plan charge data into [SubscriptionScreenUiState].
 */
class SubscriptionViewModel(
    accountStateManager: AccountStateManager,
    val oneAppEligibilityHelper: PremiumEligibilityChecker,
    val appUtils: PhoneDialer,
    planChargesProvider: PlanChargesProvider,
    val appNavigator: Navigator,
    val networkConnectivityObserver: NetworkMonitor,
    val accountSubscriptionScreenViewEvent: AnalyticsTracker,
    val zeroRatedBundleGroup: FeatureGroup,
    observeScheduler: b_2,
    val attSimQualifierGroup: FeatureGroup
) : BaseViewModel<EligibilityState?>(networkConnectivityObserver) {

    val logger: Logger = LoggerFactory.getLogger(SubscriptionViewModel::class.java)

    var account: AccountSettingsProvider? = null
    var planFactory: EventSource? = null

    // Compose state
    private val _uiState: m1_2<SubscriptionScreenUiState> = n1_2.a(SubscriptionScreenUiState())
    /**
     * Flow view over the same holder that UiStateUpdater writes to.
     */
    val uiStateFlow = c_2.e(_uiState)

    /**
     * Exposes the writable holder itself, so UiStateUpdater can set it from outside.
     */
    val uiState: m1_2<SubscriptionScreenUiState>
        get() = _uiState

    /**
     * The four sources are passed in the same order as UiStateCombiner's parameters: settings,
     * zero-rated, CRU/eligibility, then charges. Reordering them breaks the casts inside the
     * combiner.
     */
    init {
        // The combiner is erased to Any? to fit the adapter. Type 0 casts the result back to
        // SubscriptionScreenUiState. The subscription is kept in disposables, and ActionDispatcher
        // receives the errors.
        @Suppress("UNCHECKED_CAST")
        disposables.add(
            Observable.combineLatest(
                accountStateManager.observeSettings(),
                zeroRatedBundleGroup.observeEnabled(),
                oneAppEligibilityHelper.observeEligibility(),
                planChargesProvider.events(),
                Function4Adapter(UiStateCombiner(this) as Function4<Any?, Any?, Any?, Any?, Any?>, 0)
            )
                .subscribeOn(observeScheduler)
                .subscribe(RxActionAdapter(16, UiStateUpdater(this)), ActionDispatcher(this, 9))
        )
    }
}
