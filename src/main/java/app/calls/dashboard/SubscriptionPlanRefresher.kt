/*
 * Ignores its Unit trigger and fetches the plan again on every call. It returns whatever
 * HiyaErrorOperators.handleErrors makes of that fetch and the presenter's error handler.
 */
package app.calls.dashboard

import app.companion.HiyaErrorOperators

internal class SubscriptionPlanRefresher(
    private val viewModel: ElroRioDashboardPresenter,
) : (Unit) -> Any? {
    override fun invoke(trigger: Unit): Any? {
        return HiyaErrorOperators.handleErrors(
            viewModel.subscriptionPlanRepository.fetchPlan(),
            viewModel.hiyaErrorHandler,
        )
    }
}
