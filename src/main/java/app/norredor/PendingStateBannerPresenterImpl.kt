package app.norredor

import account2.AccountSettings
import account2.AccountSettingsProvider
import app.account3.CallbackDispatcher
import app.evrato.AlteFenHelper
import app.passwords.ActionDispatcher
import app.subscription2.CompositeSubscription
import app.util.addSubscription
import app.identity.leadingcard.SubscriberAction
import breach4.BreachManager
import com.peltara.shaded.slf4j.Logger
import dailycheckin.ErrorHandler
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

        // While this group is enabled nothing is subscribed, so the banner keeps whatever state it
        // already shows.
        if (twilioDeviceAuthenticationGroup.isEnabled()) {
            return
        }

        val observable = pendingTypeProvider.observeState(false)
        val chained = observable.scan(StateMergeFunction(0))
        val mapped = chained.subscribeOn(computationScheduler)

        // Work runs on computationScheduler, and delivery moves to mainThreadScheduler so
        // onStateChanged is called on the main thread.
        val scheduled: Observable<PendingStateType> = mapped.observeOn(mainThreadScheduler)

        val onNext = SubscriberAction<PendingStateType>(24) { newState ->
            if (newState == PendingStateType.NONE) {
                val accountObservableWithScheduler: Observable<AccountSettings> =
                    account.observeSettings().subscribeOn(computationScheduler)

                /**
                 * Re-checks the vault state on every account update to pick the locked banner state
                 */
                val subscription: Subscription =
                    accountObservableWithScheduler.subscribe(
                        ActionDispatcher(27, VaultStateChangeHandler(this)),
                        ErrorHandler(this, 24)
                    )

                // Each NONE emission adds another account subscription. All of them end only when
                // onDisabled clears compositeSubscription.
                subscription.addSubscription(compositeSubscription)
            } else {
                view.onStateChanged(newState)
            }
        }

        val onError = CallbackDispatcher<Throwable>(this, 15)
        val subscription = scheduled.subscribe(onNext, onError)

        // Kept in compositeSubscription so onDisabled can cancel it.
        subscription.addSubscription(compositeSubscription)

    }

    override fun onDisabled() {
        // The banner is reset before the subscriptions are cleared, so a late emission already
        // queued may still reach the view.
        view.onStateChanged(PendingStateType.NONE)
        compositeSubscription.clear()
    }

}
