/*
 * Maps a completed registration to a success for the chosen plan, clearing the service's reporter
 * first; the emitted account itself is ignored.
 */
package app.provisioning5

import app.billing2.ServiceAccount
import premium.provisioning.PlanType

internal class SelfHealSuccessMapper(
    private val selfHealingService: SelfHealingService,
    private val updatePlanType: PlanType
) :
    (ServiceAccount) -> UpdatePlanResult {
    override fun invoke(serviceAccount: ServiceAccount): UpdatePlanResult {
        selfHealingService.userAttributeHelper.clear()
        return UpdatePlanResult.Success(updatePlanType)
    }
}
