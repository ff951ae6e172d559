/*
 * Outcomes a self-healing run can report: idle, an error with an optional cause, or clearing
 * registration data with a reason code and a dialog flag.
 */
package app.provisioning5

import app.eligibility.InEligibilityReasonCode

sealed class SelfHealingResult {
    object Idle : SelfHealingResult()
    data class Error(val throwable: Throwable? = null) : SelfHealingResult()
    data class ClearRegistrationData(
        val reasonCode: InEligibilityReasonCode = InEligibilityReasonCode.OTHER,
        val showCancelSubscriptionDialog: Boolean = false
    ) : SelfHealingResult()
}
