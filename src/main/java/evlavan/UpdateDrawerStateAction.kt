/*
 * Works as a callback that copies the premium plan charge from received plan charges into the view
 * model's errorMessageState.
 */
package evlavan

import app.events3.PlanCharges

class UpdateDrawerStateAction(
    private val viewModel: EvlaVanViewModel
) : (PlanCharges) -> Unit {
    override fun invoke(charges: PlanCharges) {
        viewModel.errorMessageState.value = charges.premiumPlanCharge
    }
}
