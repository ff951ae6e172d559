/*
 * Logs a subscription plan failure as an error with the throwable's string form and does not
 * rethrow it.
 */
package app.calls.dashboard

internal class SubscriptionPlanErrorLogger(
    private val viewModel: ElroRioDashboardPresenter,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.logger.error("Error getting subscription plan : ${error}")
    }
}
