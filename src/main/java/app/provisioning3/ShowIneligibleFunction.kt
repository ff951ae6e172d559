/*
 * Shows the listener a prompt with the line-not-eligible reason code for the given eligibility.
 */
package app.provisioning3

import app.eligibility.ServiceEligibility2
import kotlin.jvm.functions.Function1

class ShowIneligibleFunction(private val onboardingCoordinator: UpgradeRegistrationCoordinator) : Function1<ServiceEligibility2, Unit> {

    override fun invoke(eligibility: ServiceEligibility2) {
        // With no listener set, the reason code is never looked up.
        onboardingCoordinator.listener?.let {
            val reasonCode = onboardingCoordinator.policyInterpreter.getLineNotEligibleRsnCode(eligibility)
            it.showPrompt(reasonCode)
        }
    }
}
