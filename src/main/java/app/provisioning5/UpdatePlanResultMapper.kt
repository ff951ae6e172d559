/*
 * Turns the Boolean approval emitted by a premium-state update into Success when true or
 * RequestRejected when false, keeping the plan type given at construction.
 */
package app.provisioning5

import premium.provisioning.PlanType

internal class UpdatePlanResultMapper(private val updatePlanType: PlanType) :
    (Boolean) -> UpdatePlanResult {
    override fun invoke(updatePlanRequestApproved: Boolean): UpdatePlanResult {
        val updatePlanResult =
            if (updatePlanRequestApproved) {
                UpdatePlanResult.Success(updatePlanType)
            } else {
                UpdatePlanResult.RequestRejected(updatePlanType)
            }
        return updatePlanResult
    }
}
