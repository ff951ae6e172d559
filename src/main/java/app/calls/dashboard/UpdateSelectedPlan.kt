/*
 * Replaces only the plan charges in the call log category state by assigning a copy, so all other
 * fields keep their values.
 */
package app.calls.dashboard

import app.events3.PlanCharges

internal class UpdateSelectedPlan(
    private val viewModel: ElroRioDashboardPresenter,
) : (PlanCharges) -> Unit {
    override fun invoke(planCharges: PlanCharges) {
        viewModel.callLogCategoryState.value =
            viewModel.callLogCategoryState.value.copy(planCharges = planCharges)
    }
}
