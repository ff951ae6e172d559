/*
 * Callback that posts the premiumPlanCharge of the given PlanCharges into the view model's
 * userEmail LiveData.
 */
package identities

import app.events3.PlanCharges

class ApplyStringAction(
    /* captured variables */
    val account: IdentitiesViewModel
) : Function1<PlanCharges, Unit> {
    override fun invoke(p1: PlanCharges) {
        account.userEmail.postValue(p1.premiumPlanCharge)
    }
}
