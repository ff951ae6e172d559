/*
 * Copies each plan-charges emission into the view model's UI state, replacing only its planCharges
 * field.
 */
package app.selectplan

import app.events3.PlanCharges

class PlanChargesUpdater(val viewModel: SelectPlanViewModel) : (PlanCharges) -> Unit {

    override fun invoke(planCharges: PlanCharges) {
        viewModel.uiState.value = viewModel.uiState.value.copy(planCharges = planCharges)
    }
}
