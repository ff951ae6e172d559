/*
 * Copies the premium plan charge from the received PlanCharges into viewState as advancedPrice.
 * copy leaves every other field of the current state unchanged.
 */
package app.safebrowsing

import app.events3.PlanCharges

class StateUpdateAction(
    private val viewModel: WifiSecurityViewModel
) : (PlanCharges) -> Unit {
    override fun invoke(planCharges: PlanCharges) {
        viewModel.viewState.value = viewModel.viewState.value.copy(advancedPrice = planCharges.premiumPlanCharge)
    }
}
