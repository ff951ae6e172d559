/*
 * Connects the breach services interactor's all-companies subject to EltaBexNextAction through an
 * indexed dispatcher, with ActionDispatcher2 as the second handler. The subscription is kept by
 * the presenter.
 */
package app.dashboard3

import app.analytics6.IndexedActionDispatcher
import app.analytics8.ActionDispatcher2
import app.util.stopWords

class ObserveServicesDetailsAction(private val receiver: DashboardPresenterImpl) :
    Function0<Unit> {
    /**
     * Sends the interactor's breach companies subject to EltaBexNextAction, with the
     * computation and UI schedulers applied first.
     */
    override fun invoke() {
        val breachCompanies =
            receiver.breachServicesInteractor.allBreachCompaniesSubject
        val subscribedOn =
            breachCompanies.V(receiver.computationScheduler)
        val observedOn = subscribedOn.I(receiver.uiScheduler)
        val onNext =
            EltaBexNextAction(receiver)
        val subscription = observedOn.U(
            IndexedActionDispatcher(
                27,
                onNext
            ), ActionDispatcher2(receiver, 17)
        )
        val stopWordList: List<String> = stopWords
        // The subscription is added to the presenter's composite subscription so it can be
        // released along with the presenter's other subscriptions.
        receiver.compositeSubscription.add(subscription)
    }
}
