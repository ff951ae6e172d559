/*
 * Posts each PlanCharges' premiumPlanCharge into the ViewModel's statusMessage using postValue, so
 * it can run off the main thread.
 */
package app.fenrorel

import app.events3.PlanCharges

class StatusMessageHandler(private val viewModel: DalmeRoCardViewModel) :
    Function1<PlanCharges, Unit> {
    override fun invoke(planCharges: PlanCharges) {
        viewModel.statusMessage.postValue(planCharges.premiumPlanCharge)
    }
}
