/*
 * Feeds the What's New screen its premium charge text. At construction it subscribes to plan
 * charge events, skipping consecutive duplicates, subscribing on the io scheduler and delivering
 * on main. Each event goes to PremiumChargesUpdater, which rewrites the mutable state, and the UI
 * reads the read-only flow. Errors are logged.
 */
package compose.whatsnew

import app.analytics5.CarouselAnalytics
import app.dashboard3.AnnouncementState
import app.events3.EventSource
import app.events3.PlanChargesProvider
import features.FeatureGroup
import app.navigation2.Navigator
import app.viewmodel.BaseViewModel
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import rx.Scheduler

/** View model for the What's New screen. */
class WhatsNewViewModel(
    val appNavigator: Navigator,
    planChargeProvider: PlanChargesProvider,
    private val dashboardUpgradeStoreUtil: AnnouncementState,
    val existingUserMigrationEvent: CarouselAnalytics,
    io: Scheduler,
    main: Scheduler,
    private val analyticsTracker: FeatureGroup
) : BaseViewModel(null) {

    companion object {
        /**
         * Index of the pager page shown first.
         */
        const val INITIAL_PAGE = 0
    }

    lateinit var premiumChargesStore: EventSource
    private val logger: Logger = LoggerFactory.getLogger(WhatsNewViewModel::class.java)
    /**
     * Internal so that PremiumChargesUpdater can update it, and it holds an initial state until
     * the first event arrives.
     */
    internal val premiumChargesState = MutableStateFlow(WhatsNewUiState(""))
    val premiumChargesFlow = premiumChargesState.asStateFlow()


    init {
        val observable = planChargeProvider
            .events()
            .distinctUntilChanged()
            .subscribeOn(io)
            .observeOn(main)
        val premiumChargesUpdater = PremiumChargesUpdater(this)
        observable.subscribe({ currentPlanCharge ->
            premiumChargesUpdater(currentPlanCharge)
        }, { throwable ->
            logger.error("Unable to query premium charges", throwable)
        }).run {
            // Keeps the subscription in the base view model's disposables rather than dropping it.
            disposables.add(this)
        }
    }

}
