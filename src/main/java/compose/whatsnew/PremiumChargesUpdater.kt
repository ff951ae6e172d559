/*
 * Writes a plan charge event's premium charge into the view model's UI state flow by copying the
 * current state.
 */
package compose.whatsnew

import app.events3.PlanCharges
import kotlinx.coroutines.flow.update

internal class PremiumChargesUpdater(
    private val viewModel: WhatsNewViewModel
) : (PlanCharges) -> Unit{
    override fun invoke(planCharge: PlanCharges) {
        viewModel.premiumChargesState.update {
            it.copy(premiumCharges = planCharge.premiumPlanCharge)
        }
    }
}
