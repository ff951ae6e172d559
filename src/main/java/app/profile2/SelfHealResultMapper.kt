/*
 * Turns a self-healing result into the next profile screen event. Rejected and unrecognised
 * results also reset self-healing before returning ScreenOpened.
 */
package app.profile2

import app.provisioning5.SelfHealingResult
import app.provisioning5.UpdatePlanResult
import com.att.mobilesecurity.compose.profile.ProfileScreenEvent
import com.att.mobilesecurity.compose.profile.ProfileViewModel

/**
 * Maps self-healing provisioning results to UI screen events.
 */
class SelfHealResultMapper(
    private val viewModel: ProfileViewModel,
) : (SelfHealingResult) -> ProfileScreenEvent {
    /**
     * The branches test types in order, so a result matching none of the listed types falls
     * through to the error branch.
     */
    override fun invoke(result: SelfHealingResult): ProfileScreenEvent = when {
        result is UpdatePlanResult.RequestRejected -> {
            viewModel.resetSelfHealing()
            ProfileScreenEvent.ScreenOpened
        }

        result is UpdatePlanResult.Success -> {
            ProfileScreenEvent.OpenSettings
        }

        result is SelfHealingResult.Idle -> {
            ProfileScreenEvent.RetryAction
        }

        // Copies the reason code and the cancel-subscription dialog flag from the result into the
        // drawer event.
        result is SelfHealingResult.ClearRegistrationData -> {
            ProfileScreenEvent.ShowNotEligibleDrawer(
                inEligibilityReasonCode = result.reasonCode,
                showCancelSubscriptionDialog = result.showCancelSubscriptionDialog,
            )
        }

        else -> {
            viewModel.logger.error("{} Self Healing Error result: {}", "Prov-SelfHeal", result)
            viewModel.resetSelfHealing()
            ProfileScreenEvent.ScreenOpened
        }
    }
}
