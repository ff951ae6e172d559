/*
 * Result of a plan update request: approved as Success or declined as RequestRejected, both naming
 * the plan.
 */
package app.provisioning5

import premium.provisioning.PlanType

sealed class UpdatePlanResult : SelfHealingResult() {
    data class Success(val updatePlanType: PlanType) : UpdatePlanResult()

    data class RequestRejected(val updatePlanType: PlanType) : UpdatePlanResult()
}
