/*
 * Presenter for the change-subscription screen. onStart turns plan charges into the three list
 * options and tracks the lock stream's UpgradeDirection in serviceLevel. onPause works out which
 * carrier to show once selectedStore is still null. onItemSelected either applies the locked level
 * or routes the chosen option to the view, and onRefresh and onLoad run removal or downgrade
 * through performAction. All subscriptions go into compositeSubscription, which onStop clears, so
 * work from onStart must be set up again on every start.
 */
package app.subscription3

import android.app.Application
import android.content.Context
import app.analytics8.ActionDispatcher2
import app.analytics8.BreachNewsCenterErrorHandler
import app.breach3.DispatchRunnable
import app.downgrade.ScreenDispatchAction
import app.eligibility.ServiceEligibility2
import app.events3.EventSource
import app.events3.PlanCharges
import app.events3.PlanChargesProvider
import app.lifecycle.ProductTransition
import app.navigation2.Destination
import app.navigation2.Navigator
import app.norredor.LocationStateStore
import app.norredor.ServiceLockManager
import app.norredor.UpgradeDirection
import app.plan.AttPlanTypeProvider
import app.plan.CarrierPlan
import app.plan.PlanRepository
import app.rx.schedulers.ObserveOnScheduler
import app.subscription2.CompositeSubscription
import app.util.ObservableTimeUtils
import app.util.addSubscription
import app.vpn.Func1Adapter
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.settings.change_subscription.ChangeSubscriptionActivity
import com.att.mobilesecurity.ui.settings.downgrade_subscription.DowngradeSubscriptionInteractor
import com.att.mobilesecurity.ui.settings.remove_subscription.RemoveSubscriptionInteractor
import com.peltara.shaded.slf4j.Logger
import downgrade.DowngradeErrorHandler
import downgrade.DowngradeErrorListener
import downgrade.UnitObservableSource
import features.FeatureGroup
import premium.provisioning.PremiumActivationService
import premium.provisioning.PremiumStatusStore
import rx.Observable
import rx.Scheduler
import rx.internal.schedulers.b_2
import rx.internal.util.ScalarSynchronousObservable
import subscription.removal.RemoveSubscriptionCallback
import subscription.removal.RemoveSubscriptionErrorHandler
import subscription.removal.UnitEventSource
import java.util.concurrent.TimeUnit

class SubscriptionPresenter(
    application: Application,
    activity: ChangeSubscriptionActivity,
    appNavigator: Navigator,
    serviceProvisioningManager: PremiumActivationService,
    serviceEligibilityUtil: PremiumStatusStore,
    downgradeSubscription: DowngradeSubscriptionInteractor,
    downgradeErrorHandler: DowngradeErrorHandler,
    removeSubscription: RemoveSubscriptionInteractor,
    removeErrorHandler: RemoveSubscriptionErrorHandler,
    subscriptionState: AttPlanTypeProvider,
    lockState: ServiceLockManager,
    subscriptionRepository: PlanChargesProvider,
    compositeSubscription: CompositeSubscription,
    ioScheduler: ObserveOnScheduler,
    mainScheduler: b_2,
    logger: Logger,
    twilioDeviceAuthenticationGroup: FeatureGroup
) : CarrierCallbacks {
    /**
     * The constructor arguments are stored under narrower interface types. The activity itself
     * serves as the CarrierView.
     */
    val context: Context = application
    val view: CarrierView = activity
    val appNavigator: Navigator = appNavigator
    val serviceProvisioningManager: PremiumActivationService = serviceProvisioningManager
    val serviceEligibilityUtil: PremiumStatusStore = serviceEligibilityUtil
    val downgradeSubscription: UnitObservableSource = downgradeSubscription
    val downgradeErrorHandler: DowngradeErrorListener = downgradeErrorHandler
    val removeSubscription: UnitEventSource = removeSubscription
    val removeErrorHandler: RemoveSubscriptionCallback = removeErrorHandler
    val subscriptionState: PlanRepository = subscriptionState
    val lockState: LocationStateStore = lockState
    val subscriptionRepository: EventSource = subscriptionRepository
    val compositeSubscription: CompositeSubscription = compositeSubscription
    val ioScheduler: Scheduler = ioScheduler
    val mainScheduler: Scheduler = mainScheduler
    val logger: Logger = logger
    val twilioAuthGroup: FeatureGroup = twilioDeviceAuthenticationGroup

    /**
     * Null until a carrier stream emits or the feature group sets a carrier. While it is null,
     * onPause subscribes to the carrier stream.
     */
    var selectedStore: Carrier? = null

    /**
     * NONE until the lock stream emits; a null emission also resets it to NONE.
     */
    var serviceLevel: UpgradeDirection = UpgradeDirection.NONE

    override fun onStart() {
        // Each plan-charge emission rebuilds the full three-item list: Remove, Downgrade with the
        // basic charge, and stick-with-advanced with the premium charge. The list is then passed
        // to view.showItems.
        addSubscription(
                subscriptionRepository.events()
                    .map { planCharges: PlanCharges? ->
                        listOf(
                                SubscriptionOption.Remove(
                                        context.getString(R.string.settings_change_subscription_remove_subscription)
                                ),
                                SubscriptionOption.Downgrade(
                                        context.getString(R.string.settings_change_subscription_downgrade),
                                        planCharges!!.basicPlanCharge()
                                ),
                                SubscriptionOption.StickWithAdvance(
                                        context.getString(R.string.settings_change_subscription_stick_with_advanced),
                                        planCharges.premiumPlanCharge()
                                )
                        )
                    }
                    .subscribeOn(mainScheduler)
                    .observeOn(ioScheduler)
                    .subscribe(
                            { items: List<SubscriptionOption>? -> view.showItems(items!!) },
                            BreachNewsCenterErrorHandler(
                                    this, 28
                            )
                    ),
                compositeSubscription
        )

        // Every lock-state emission overwrites serviceLevel, which onItemSelected reads later.
        // Errors are only logged, through ErrorHandler kind 0.
        addSubscription(
                lockState.observeActions()
                    .subscribeOn(mainScheduler)
                    .subscribe(
                            { upgradeDirection: UpgradeDirection? ->
                                serviceLevel =
                                        upgradeDirection ?: UpgradeDirection.NONE
                            },
                            ErrorHandler(
                                    this,
                                    0
                            )
                    ),
                compositeSubscription
        )
    }

    override fun onResume() {
    }

    /**
     * The carrier is looked up only while none has been chosen. If onStop clears the subscription
     * before it emits, selectedStore stays null and the next onPause subscribes again.
     */
    override fun onPause() {
        if (selectedStore == null) {
            // cache lets every inner subscription made by switchMap share one eligibility result
            // instead of subscribing upstream again.
            val eligibilityObservable = serviceProvisioningManager.observeEligibility().cache()
            // switchMap drops the inner stream of the previous plan whenever a new plan arrives.
            addSubscription(
                    subscriptionState.observePlan()
                        .switchMap(Func1Adapter(16) { carrierPlan: CarrierPlan? ->
                            if (carrierPlan === CarrierPlan.CA_PREMIUM) {
                                // A CA_PREMIUM plan maps straight to a fixed carrier constant
                                // without checking eligibility.
                                ScalarSynchronousObservable(
                                        Carrier.GOOGLE
                                )
                            } else {
                                eligibilityObservable.F(
                                        Func1Adapter(17) { eligibility: ServiceEligibility2? ->
                                            val skuName = serviceEligibilityUtil.getSkuName(eligibility!!)
                                            // The SKU name is matched against each Carrier's
                                            // displayName. With no match, the fallback constant is
                                            // used.
                                            Carrier.values().firstOrNull { carrier: Carrier -> carrier.displayName == skuName }
                                                ?: Carrier.ATT
                                        })
                            }
                        }).subscribeOn(mainScheduler)
                        .observeOn(ioScheduler)
                        .subscribe(
                                { s: Carrier? ->
                                    selectedStore = s!!
                                    // The carrier is stored before it is shown, so a later onPause
                                    // skips this lookup.
                                    view.showCarrier(
                                            s
                                    )
                                },
                                ActionDispatcher2(
                                        this, 29
                                )
                        ), compositeSubscription
            )

            // With the feature group enabled, a fixed carrier is set and shown at once. The
            // subscription above stays active and sets selectedStore again on each emission.
            if (twilioAuthGroup.isEnabled) {
                val original = Carrier.GOOGLE
                selectedStore = original
                view.showCarrier(original)
            }
        }
    }

    override fun onStop() {
        view.onStop()
        // Clearing unsubscribes everything, including any removal or downgrade still in flight
        // from performAction.
        compositeSubscription.clear()
    }

    override fun onDestroy() {
    }

    override fun onItemSelected(option: SubscriptionOption) {
        // A locked service level takes precedence over the chosen option
        if (lockState.canTransition(serviceLevel)) {
            // The level is read once, so apply receives the same value canTransition just checked
            // even if the lock stream updates serviceLevel in between.
            val level = serviceLevel
            appNavigator.navigateSafely()
            lockState.apply(level)
            logger.info("Prov-SelfHeal Service level locked with state $serviceLevel")
        } else {
            // Without an allowed transition, each option type maps to a single view call, and the
            // sealed class covers every case.
            if (option is SubscriptionOption.Remove) {
                view.showEmpty()
            } else if (option is SubscriptionOption.Downgrade) {
                view.hideProgress()
            } else if (option is SubscriptionOption.StickWithAdvance) {
                view.finish()
            }
        }
    }

    override fun onError() {
    }

    /**
     * Starts removal through performAction.
     */
    override fun onRefresh() {
        performAction(ProductTransition.REMOVE)
    }

    /**
     * Starts downgrade through performAction.
     */
    override fun onLoad() {
        performAction(ProductTransition.DOWNGRADE)
    }

    /**
     * Navigates to PlainScreenEleven with false as the second argument.
     */
    override fun onClose() {
        appNavigator.navigate(Destination.PlainScreenEleven, false)
    }

    /**
     * Runs removal or downgrade as a subscription held in compositeSubscription. The other
     * transitions return without subscribing.
     */
    fun performAction(action: ProductTransition) {
        val actionObservable: Observable<Unit> =
            when (action) {
                ProductTransition.REMOVE -> removeSubscription.observe()
                ProductTransition.DOWNGRADE -> downgradeSubscription.observeUnit()
                // The early returns leave actionObservable unassigned and add nothing to
                // compositeSubscription.
                ProductTransition.ONBOARDING -> return
                ProductTransition.UPGRADE -> return
            }

        // The stream goes through ObservableTimeUtils.debounceOnIo with 1500 milliseconds.
        // ErrorHandler kind 1 sends RemoveSubscriptionException and DowngradeSubscriptionException
        // to their matching listeners.
        addSubscription(
                actionObservable.subscribeOn(mainScheduler)
                    .let { observable: Observable<Unit>? ->
                        ObservableTimeUtils.debounceOnIo(
                                observable,
                                1500L,
                                TimeUnit.MILLISECONDS
                        )
                    }
                    .I(ioScheduler)
                    .u(DispatchRunnable(this, 12))
                    .v(ScreenDispatchAction(this, 9))
                    .U(
                            { s: Unit ->
                                when (action) {
                                    // A successful removal triggers no navigation here.
                                    ProductTransition.REMOVE -> {
                                    }
                                    // A successful downgrade navigates to Dashboard(0) with true
                                    // as the second argument.
                                    ProductTransition.DOWNGRADE -> {
                                        appNavigator.navigate(Destination.Dashboard(0), true)
                                    }

                                    else -> {}
                                }
                            },
                            ErrorHandler(
                                    this, 1
                            )
                    ), compositeSubscription
        )
    }
}
