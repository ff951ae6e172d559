/*
 * Receiving a subscription makes the survey result view model load breach services; the
 * subscription itself is not used.
 */
package ui.surveyresult

import reactive.observers.Subscription

class LoadBreachServicesAction(val viewModel: SurveyResultViewModel) : Function1<Subscription, Unit> {
    override fun invoke(subscription: Subscription) {
        viewModel.loadBreachServices()
    }
}
