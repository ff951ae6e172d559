/*
 * Copies the plan charges into the UI state, replacing only the basic and premium charges and
 * keeping every other field.
 */
package upgradeaccount2

import app.events3.PlanCharges

internal class StateUpdater(
    private val viewModel: UpgradeAccountViewModel
) : (PlanCharges) -> Unit {

    override fun invoke(planCharges: PlanCharges) {
        viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(
            basicCharge = planCharges.basicPlanCharge,
            premiumCharge = planCharges.premiumPlanCharge
        )
    }
}
