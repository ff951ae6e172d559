/*
 * Outcomes of the carrier-agnostic self-heal decision: either a plan update with receipt and
 * cancel-dialog flags, or an ineligibility reason code; both record the SKU check.
 */
package app.provisioning5

import app.eligibility.InEligibilityReasonCode
import premium.provisioning.PlanType

sealed class SelfHealOutcome : SelfHealingResult() {
    data class UpdateService(
        val isCarrierAgnosticPremium: Boolean,
        val updateType: PlanType,
        val setReceipt: Boolean,
        val showCancelSubscriptionDialog: Boolean
    ) : SelfHealOutcome()

    data class IneligibleReason(
        val isCarrierAgnosticPremium: Boolean,
        val ineligibleReasonCode: InEligibilityReasonCode
    ) : SelfHealOutcome()
}
