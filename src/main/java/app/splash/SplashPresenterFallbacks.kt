/*
 * Two callbacks for the splash stream: one replaces any error with buildScreenState's observable,
 * the other clears the pending intent and the dispatcher subscriptions before forwarding the event
 * to sendEvent.
 */
package app.splash

import rx.Observable

class FallbackNavigationHandler(private val viewModel: SplashPresenter) : (Throwable) -> Observable<*> {
    override fun invoke(throwable: Throwable): Observable<*> {
        return viewModel.buildScreenState()
    }
}

class NavigationEventConsumer(private val viewModel: SplashPresenter) : (SplashNavigationEvent?) -> Unit {
    override fun invoke(event: SplashNavigationEvent?) {
        val intentDispatcher = viewModel.intentDispatcher
        intentDispatcher.intentSubject.onNext(null)
        intentDispatcher.subscriptions.clear()
        viewModel.sendEvent(event!!)
    }
}
