/*
 * Marks the basic plan type as selected on the view model.
 */
package app.selectplan

import premium.provisioning.PlanType

class SelectBasicAction(val viewModel: SelectPlanViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.selectPlan(PlanType.BASIC)
    }
}
