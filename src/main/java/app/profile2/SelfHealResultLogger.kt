/*
 * Logs each self-healing result tagged "Prov-SelfHeal" and reports the account type of a
 * successful plan update to the provisioning publisher. It then returns the same result,
 * unchanged, in a single-value Single for further chaining.
 */
package app.profile2

import account2.AccountSettings
import com.att.mobilesecurity.compose.profile.ProfileViewModel
import app.provisioning5.SelfHealingResult
import app.provisioning5.UpdatePlanResult
import premium.provisioning.PlanType
import rx.internal.util.ScalarSynchronousSingle

/**
 * Logs the self-healing result and, on a successful plan update, publishes
 * a user provisioning event with the matching account type.
 */
class SelfHealResultLogger(
    private val viewModel: ProfileViewModel,
) : (SelfHealingResult) -> ScalarSynchronousSingle<SelfHealingResult> {
    override fun invoke(result: SelfHealingResult): ScalarSynchronousSingle<SelfHealingResult> {
        viewModel.logger.info("{} Self Healing complete, result {}", "Prov-SelfHeal", result)
        if (result is UpdatePlanResult.Success) {
            // Only PREMIUM maps to PRO; any other plan type gives FREE.
            val accountType = if (result.updatePlanType == PlanType.PREMIUM) {
                AccountSettings.AccountType.PRO
            } else {
                AccountSettings.AccountType.FREE
            }
            // When the publisher is null, the account-type update is skipped.
            viewModel.userProvisioningRequestEventPublisher?.onStateUpdated(accountType)
        }
        return ScalarSynchronousSingle.create(result)
    }
}
