package app.splash

import callbacks.ObservableErrorAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rx.Observable
import rxutil.withDelay
import java.util.concurrent.TimeUnit

internal suspend fun SplashPresenter.sendNextScreenEvent() {
    // Only activated accounts get a vault check; a null result counts as not activated.
    if (accountProvider.settings.activated() == true) {
        withContext(dispatcher) {
            checkVaultState()
        }
    }
    // Runs only after any vault check on dispatcher has finished.
    withContext(Dispatchers.Main) {
        val updatePrioritySubscription =
            forcedUpdateProvider.observeUpdateRequired()
                .Y(1000L, TimeUnit.MILLISECONDS, selfHealingSubscription)
                .y()
                .K(FalseOnErrorMapper)
        val deepLinkSubscription =
            intentDispatcher.intentUpdates.Y(1000L, TimeUnit.MILLISECONDS, selfHealingSubscription)
                .x(IntentNotNullPredicate)
                .y()
                .K(NullOnErrorMapper)
        // Pairs the update flag with the deep link; caseIndex 0 makes the adapter cast the pair's
        // result to NavigationData.
        val subscription = Observable.e0(updatePrioritySubscription, deepLinkSubscription, SplashFunctionAdapter(NavigationDataMapper, 0))
            .z(NavigationEventMapper())
            .Y(1200L, TimeUnit.MILLISECONDS, selfHealingSubscription)
            .withDelay(500L, TimeUnit.MILLISECONDS, selfHealingSubscription)
            .J(FallbackNavigationHandler(this@sendNextScreenEvent))
            .V(lockStateSubscription)
            .I(networkSubscription)
            .subscribe(NavigationEventConsumer(this@sendNextScreenEvent), ObservableErrorAction(this@sendNextScreenEvent, 7))
        compositeSubscription.a(subscription)
    }
}
