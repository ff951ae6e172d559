/*
 * Null-safe test on an eligibility: true only for a non-null value whose trial is unused, with
 * exactly one subscription and a pending renewal, all read from the checker's status store.
 */
package app.enrollment

import app.eligibility.ServiceEligibility2

class SingleServiceEligibilityPredicate(
    private val checker: ServiceEligibilityChecker
) : (ServiceEligibility2?) -> Boolean {

    override fun invoke(o: ServiceEligibility2?): Boolean {
        return o?.let { serviceEligibility ->
            !checker.serviceEligibilityUtil.isTrialUsed(serviceEligibility) &&
                    checker.serviceEligibilityUtil.getSubscriptionMap(serviceEligibility).size == 1 &&
                    checker.serviceEligibilityUtil.isPendingRenewal(serviceEligibility)
        } ?: false
    }
}
