/*
 * Decides the splash screen's next destination. For an activated account it first runs
 * checkVaultState on the injected dispatcher, then combines two sources on the main thread. The
 * update flag and the first non-null deep link are each awaited for at most 1000 ms, with timeouts
 * or errors mapped to false and null. Both are then zipped into NavigationData and turned into an
 * event. If the combined stream errors, including on its 1200 ms timeout, buildScreenState
 * supplies the result, and the subscription is kept in disposables.
 */
package app.splash

import callbacks.ObservableErrorAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rx.Observable
import rx.functions.Func2
import rxutil.withDelay
import java.util.concurrent.TimeUnit

internal suspend fun SplashPresenter.sendNextScreenEvent() {
    // The vault check runs only when activated() is true, and it finishes before the streams below
    // start.
    if (accountProvider.settings.activated() == true) {
        withContext(dispatcher) {
            checkVaultState()
        }
    }
    withContext(Dispatchers.Main) {
        val updatePrioritySubscription =
            forcedUpdateProvider.observeEnabled()
                .timeout(1000L, TimeUnit.MILLISECONDS, selfHealingSubscription)
                .first()
                .onErrorReturn(FalseOnErrorMapper)
        val deepLinkSubscription =
            intentDispatcher.intentSubject.timeout(1000L, TimeUnit.MILLISECONDS, selfHealingSubscription)
                .filter(IntentNotNullPredicate)
                .first()
                .onErrorReturn(NullOnErrorMapper)
        // Pairs the update flag with the deep link into NavigationData.
        val navigationData = Func2<Boolean, android.content.Intent?, NavigationData> { isUpdateRequired, intent ->
            NavigationDataMapper(isUpdateRequired, intent) as NavigationData
        }
        val mapper = NavigationEventMapper()
        val fallback = FallbackNavigationHandler(this@sendNextScreenEvent)
        val subscription = Observable.zip(updatePrioritySubscription, deepLinkSubscription, navigationData)
            .flatMap { data -> mapper(data) }
            .timeout(1200L, TimeUnit.MILLISECONDS, selfHealingSubscription)
            .withDelay(500L, TimeUnit.MILLISECONDS, selfHealingSubscription)
            .onErrorResumeNext { error: Throwable -> fallback(error) }
            .subscribeOn(lockStateSubscription)
            .observeOn(networkSubscription)
            .subscribe({ event -> NavigationEventConsumer(this@sendNextScreenEvent)(event as SplashNavigationEvent?) },
                ObservableErrorAction(this@sendNextScreenEvent, 7))
        disposables.add(subscription)
    }
}
