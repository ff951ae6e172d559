/*
 * Null-safe test on an eligibility, read through the checker's status store: true only when the
 * trial was used, the first eligible plan is not the current plan, and exactly one subscription
 * exists.
 */
package app.enrollment

import app.eligibility.ServiceEligibility2

class ZeroRatedEligibilityPredicate(
    private val checker: ServiceEligibilityChecker
) : (ServiceEligibility2?) -> Boolean {

    override fun invoke(o: ServiceEligibility2?): Boolean {
        return o?.let { serviceEligibility ->
            checker.serviceEligibilityUtil.isTrialUsed(serviceEligibility) &&
                    serviceEligibility.getEligiblePlans()?.let {
                        // Only the first plan is inspected. A null plan list, an empty list or a
                        // null isCurrentPlan yields null, which the outer elvis turns into false.
                        it.firstOrNull()?.isCurrentPlan?.let { isCurrentPlan ->
                            checker.serviceEligibilityUtil.getSubscriptionMap(serviceEligibility).size == 1 &&
                                !isCurrentPlan
                        }
                    } ?: false
        } ?: false
    }
}
