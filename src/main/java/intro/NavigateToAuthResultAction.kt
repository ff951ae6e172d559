/*
 * Routes the enrollment state from the Snap registration chain to the next step. A
 * premium-eligible line goes to plan selection and an enrolled line completes the flow. Every
 * other state, null included, goes to onResult with a reason code.
 */
package intro

import premium.provisioning.PlanType
import app.enrollment.PremiumEnrollmentManager
import app.eligibility.InEligibilityReasonCode

class NavigateToAuthResultAction(private val receiver: IntroViewModel) : (PremiumEnrollmentManager.EnrollmentState?) -> Unit {
    override fun invoke(p1: PremiumEnrollmentManager.EnrollmentState?) {
        val premiumEnrollmentManager = receiver.authenticationHandler
        receiver.logger.info("Prov-Auth navigateToAuthResultScreen authType: ${p1?.name} onlyOnePlanPresent: ${premiumEnrollmentManager.isPremiumEligible()} inEligibilityReasonCode: ${premiumEnrollmentManager.getPremiumDetails()} ")
        when (p1) {
            PremiumEnrollmentManager.EnrollmentState.PREMIUM_ELIGIBLE -> {
                receiver.navigateToSelectionPlan(PlanType.PREMIUM)
            }

            PremiumEnrollmentManager.EnrollmentState.PREMIUM_ENROLLED -> {
                receiver.onComplete()
            }

            // Uses the manager's own ineligibility reason when it has one; a null from
            // getPremiumDetails falls back to OTHER.
            PremiumEnrollmentManager.EnrollmentState.INELIGIBLE, PremiumEnrollmentManager.EnrollmentState.LINE_NOT_ELIGIBLE -> {
                receiver.onResult(premiumEnrollmentManager.getPremiumDetails() ?: InEligibilityReasonCode.OTHER)
            }

            else -> {
                // Covers null and every remaining state, none of which carries a specific reason.
                receiver.onResult(InEligibilityReasonCode.OTHER)
            }
        }

    }
}
