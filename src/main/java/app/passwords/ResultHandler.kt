/*
 * On each PlanCharges, stores its premium plan charge in the view model's errorMessage state.
 */
package app.passwords

import app.events3.PlanCharges

internal class ResultHandler(private val viewModel: AccountViewModel) : Function1<PlanCharges, Unit> {
    override fun invoke(planCharges: PlanCharges) { viewModel.errorMessage.value = planCharges.premiumPlanCharge }
}
