/*
 * Builds an Rx chain for the current email id in which a SwitchingCallable (argument 2) runs when
 * subscribed. Its result is mapped through a ClassifyingAction wrapping a LogEventAction, then
 * delivered to an ActionDispatcher around SetDefaultProfileObserver, while ErrorLogAction receives
 * errors.
 */
package app.passwords

import app.bootstrap.ErrorLogAction
import app.contacts.ui.ClassifyingAction
import app.calls.dashboard.SwitchingCallable
import rx.Observable

class SubscribeToAccountsAction(
    private val viewModel: PasswordAccountViewModel
) : Function0<Unit> {
    override fun invoke() {
        // The email id is read once here, so a later change to the email state does not reach this
        // chain.
        val emailId = viewModel.emailState.value.emailId
        val observable = Observable.fromCallable(SwitchingCallable(viewModel, emailId, 2))
        val logEvent = LogEventAction(viewModel, emailId)
        // The callable and the map run on the main scheduler given to subscribeOn, and results are
        // delivered on the io scheduler.
        val mainObserve = observable.map(ClassifyingAction(14, logEvent))
            .subscribeOn(viewModel.mainScheduler).observeOn(viewModel.ioScheduler)
        val subscription = mainObserve.subscribe(
            ActionDispatcher(1, SetDefaultProfileObserver(viewModel)),
            ErrorLogAction(2)
        )
        viewModel.compositeSubscription.a(subscription)
    }
}
