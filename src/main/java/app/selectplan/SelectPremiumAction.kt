/*
 * Marks the premium plan type as selected on the view model.
 */
package app.selectplan

import premium.provisioning.PlanType

class SelectPremiumAction(val viewModel: SelectPlanViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.selectPlan(PlanType.PREMIUM)
    }
}
