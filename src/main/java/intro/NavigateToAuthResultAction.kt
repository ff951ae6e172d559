package intro

import premium.provisioning.PlanType
import app.enrollment.PremiumEnrollmentManager
import app.eligibility.InEligibilityReasonCode

class NavigateToAuthResultAction(private val receiver: IntroViewModel) : (PremiumEnrollmentManager.EnrollmentState?) -> Unit {
    override fun invoke(p1: PremiumEnrollmentManager.EnrollmentState?) {
        val premiumEnrollmentManager = receiver.premiumEnrollmentManager
        // The log line calls onlyOnePlanPresent and inEligibilityReasonCode on every call,
        // including paths that use neither.
        receiver.logger.info("Prov-Auth navigateToAuthResultScreen authType: ${p1?.name} onlyOnePlanPresent: ${premiumEnrollmentManager.onlyOnePlanPresent()} inEligibilityReasonCode: ${premiumEnrollmentManager.inEligibilityReasonCode()} ")
        when (p1) {
            PremiumEnrollmentManager.EnrollmentState.PREMIUM_NOT_REGISTERED -> {
                receiver.navigateToSelectionPlan(PlanType.PREMIUM)
            }

            PremiumEnrollmentManager.EnrollmentState.GRANDFATHER, PremiumEnrollmentManager.EnrollmentState.PREMIUM_REGISTERED -> {
                receiver.onComplete()
            }

            // Routed like PREMIUM_NOT_REGISTERED, to premium plan selection.
            PremiumEnrollmentManager.EnrollmentState.INDETERMINATE -> {
                receiver.navigateToSelectionPlan(PlanType.PREMIUM)
            }

            PremiumEnrollmentManager.EnrollmentState.INELIGIBLE -> {
                // A missing reason code falls back to OTHER.
                receiver.onResult(premiumEnrollmentManager.inEligibilityReasonCode() ?: InEligibilityReasonCode.OTHER)
            }

            // No navigation and no result for this state.
            PremiumEnrollmentManager.EnrollmentState.IN_PROGRESS -> {

            }
            else -> {
                // A null state or any unlisted state is reported as OTHER.
                receiver.onResult(InEligibilityReasonCode.OTHER)
            }
        }

    }
}
