/*
 * Used as a one-argument function: it passes the given plan charges' premiumPlanCharge to post on
 * the view model's message.
 */
package app.list

import kotlin.jvm.functions.Function1
import app.events3.PlanCharges

class ItemSelectedHandler(val viewModel: PrivacyGroupsViewModel) : Function1<PlanCharges, Unit> {

    override fun invoke(p1: PlanCharges) {
        with(viewModel) {
            with(message) {
                post(p1.premiumPlanCharge)
            }
        }
    }
}
