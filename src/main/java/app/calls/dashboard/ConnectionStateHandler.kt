/*
 * Reacts to each AccountSettings value by setting isUpgradeAvailable to the inverse of isPaid,
 * which clears the flag for paid accounts. For unpaid accounts it also subscribes to the nuisance
 * calls provider, sending results to UpdateSelectedPlan and errors to
 * ServiceEligibilityErrorLogger.
 */
package app.calls.dashboard

import account2.AccountSettings

class ConnectionStateHandler(private val viewModel: ElroRioDashboardPresenter) : Function1<AccountSettings, Unit> {

    override fun invoke(accountSettings: AccountSettings) {
        val categoryState = viewModel.callLogCategoryState
        categoryState.value = categoryState.value.copy(isUpgradeAvailable = !accountSettings.isPaid)

        if (!accountSettings.isPaid) {
            val subscriberObservable = viewModel.nuisanceCallsProvider.observe()
            viewModel.subscribeWithErrorLog(subscriberObservable, UpdateSelectedPlan(viewModel), ServiceEligibilityErrorLogger(viewModel))
        }
    }
}
