/*
 * Drives the pending banner from a stream of pending states. When enabled, it scans the states,
 * subscribes on the computation scheduler and delivers each one on the main thread. A NONE state
 * starts watching account settings, and VaultStateChangeHandler then picks a locked banner state
 * or NONE. Any other state goes straight to the view. Every subscription goes into the shared
 * composite subscription, and onDisabled clears it after resetting the view to NONE. Dependencies
 * are public so the vault handler and coroutine can reach them.
 */
package app.norredor

import account2.AccountSettings
import account2.AccountSettingsProvider
import app.evrato.AlteFenHelper
import app.subscription2.CompositeSubscription
import app.util.addSubscription
import breach4.BreachManager
import com.peltara.shaded.slf4j.Logger
import features.FeatureGroup
import kotlinx.coroutines.CoroutineDispatcher
import com.peltara.shaded.slf4j.LoggerFactory
import reactive.observers.Subscription
import rx.Observable
import rx.Scheduler

class PendingStateBannerPresenterImpl(
    val view: StateHandler,
    val pendingTypeProvider: StateSource,
    val compositeSubscription: CompositeSubscription,
    val alteFenHelper: AlteFenHelper,
    val breachManager: BreachManager,
    val account: AccountSettingsProvider,
    val twilioDeviceAuthenticationGroup: FeatureGroup,
    val mainThreadScheduler: Scheduler,
    val computationScheduler: Scheduler,
    val backgroundDispatcher: CoroutineDispatcher,
    val mainDispatcher: CoroutineDispatcher
) : StateListener {

    val logger: Logger = LoggerFactory.getLogger(PendingStateBannerPresenterImpl::class.java.name)

    override fun onEnabled() {

        // When this feature group is enabled, nothing is subscribed and the view keeps whatever
        // state it has.
        if (twilioDeviceAuthenticationGroup.isEnabled()) {
            return
        }

        val observable = pendingTypeProvider.observeState(false)
        // A finished upgrade or downgrade is kept while the newer state is NONE, so
        // (UPGRADE_SUCCEED, NONE) gives UPGRADE_SUCCEED; every other pair gives the newer state.
        val chained = observable.scan { previous: PendingStateType, next: PendingStateType ->
            if ((previous == PendingStateType.UPGRADE_SUCCEED || previous == PendingStateType.DOWNGRADE_SUCCEED) &&
                next == PendingStateType.NONE
            ) previous else next
        }
        // subscribeOn moves the upstream subscription work off the caller, and observeOn below
        // hands each emission to the main thread, where the view is updated.
        val mapped = chained.subscribeOn(computationScheduler)

        val scheduled: Observable<PendingStateType> = mapped.observeOn(mainThreadScheduler)

        val onNext: (PendingStateType) -> Unit = { newState ->
            if (newState == PendingStateType.NONE) {
                // Each NONE emission starts a new account subscription, and earlier ones stay in
                // the composite until onDisabled clears it.
                val accountObservableWithScheduler: Observable<AccountSettings> =
                    account.observeSettings().subscribeOn(computationScheduler)

                /**
                 * Re-checks the vault state on every account update to pick the locked banner state
                 */
                val subscription: Subscription =
                    accountObservableWithScheduler.subscribe(
                        VaultStateChangeHandler(this),
                        { throwable -> logger.error("Error on getting Account information", throwable) }
                    )

                subscription.addSubscription(compositeSubscription)
            } else {
                view.onStateChanged(newState)
            }
        }

        val subscription = scheduled.subscribe(onNext) { e ->
            logger.error("Prov-Banner error observing pending type", e)
        }

        subscription.addSubscription(compositeSubscription)

    }

    override fun onDisabled() {
        view.onStateChanged(PendingStateType.NONE)
        // The view is reset before the composite is cleared, so a later onEnabled is needed to
        // resume updates.
        compositeSubscription.clear()
    }

}
