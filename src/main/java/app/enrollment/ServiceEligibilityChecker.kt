/*
 * Answers plan-eligibility questions about a single ServiceEligibility2 through the status store.
 * It also merges two predicates over the retry-policy stream into one Boolean stream.
 * canEnrollPremium and isLineEligible share one shape and differ only in the plan they test: BASIC
 * for the former, PREMIUM for the latter. Both predicates reach back into this instance's
 * serviceEligibilityUtil, so it must stay set for observeEligibility to work.
 */
package app.enrollment

import app.eligibility.ServiceEligibility2
import features.FeatureGroup
import premium.provisioning.PlanType
import premium.provisioning.PremiumActivationService
import premium.provisioning.PremiumStatusStore
import premium.provisioning.SubscriptionStatusReader
import rx.Observable

class ServiceEligibilityChecker(
    val serviceProvisioningManager: PremiumActivationService,
    val serviceEligibilityUtil: PremiumStatusStore,
    val policyInterpreter: SubscriptionStatusReader,
    private val zeroRatedEligibleGroup: FeatureGroup
) : PremiumEligibilityChecker {

    /**
     * Needs exactly one subscription and a switchable BASIC plan; it then returns true when
     * isEligible and BASIC eligibility disagree. Example: isEligible=false with BASIC eligibility
     * gives a pending renewal, so true. isEligible=true with BASIC eligibility sets neither flag,
     * so false.
     */
    override fun canEnrollPremium(serviceEligibility: ServiceEligibility2): Boolean {
        if (serviceEligibilityUtil.getSubscriptionMap(serviceEligibility).size != 1) return false

        if (!serviceEligibilityUtil.canSwitchPlan(
                serviceEligibility,
                PlanType.BASIC
            )
        ) return false

        val pendingRenewal = !serviceEligibility.isEligible && serviceEligibilityUtil.isEligibleForPlan(
            serviceEligibility,
            PlanType.BASIC
        )
        val pendingUpgrade = serviceEligibility.isEligible && !serviceEligibilityUtil.isEligibleForPlan(
            serviceEligibility,
            PlanType.BASIC
        )

        return pendingRenewal || pendingUpgrade
    }

    /**
     * Same test against PREMIUM: one subscription, a switchable PREMIUM plan, and isEligible
     * differing from PREMIUM eligibility.
     */
    override fun isLineEligible(serviceEligibility: ServiceEligibility2): Boolean {
        if (serviceEligibilityUtil.getSubscriptionMap(serviceEligibility).size != 1) return false

        if (!serviceEligibilityUtil.canSwitchPlan(
                serviceEligibility,
                PlanType.PREMIUM
            )
        ) return false

        val pendingRenewal = !serviceEligibility.isEligible && serviceEligibilityUtil.isEligibleForPlan(
            serviceEligibility,
            PlanType.PREMIUM
        )
        val pendingUpgrade = serviceEligibility.isEligible && !serviceEligibilityUtil.isEligibleForPlan(
            serviceEligibility,
            PlanType.PREMIUM
        )

        return pendingRenewal || pendingUpgrade
    }

    override fun canEnrollBasic(serviceEligibility: ServiceEligibility2): Boolean {
        // A null or empty plan list gives false.
        return serviceEligibility.getEligiblePlans()?.any { it.isCurrentPlan } ?: false
    }

    /**
     * Each predicate maps its own getRetryPolicy() result. zip pairs the nth emissions of the two
     * streams, so the result emits as many values as the shorter stream, each true if either
     * predicate held.
     */
    override fun observeEligibility(): Observable<Boolean> {
        val singlePredicate = SingleServiceEligibilityPredicate(this)
        val renewalPredicate = serviceProvisioningManager.getRetryPolicy().map(singlePredicate::invoke)

        val zeroRatedPredicate = ZeroRatedEligibilityPredicate(this)
        val upgradePredicate = serviceProvisioningManager.getRetryPolicy().map(zeroRatedPredicate::invoke)

        return Observable.zip(renewalPredicate, upgradePredicate) { renewal, upgrade -> renewal || upgrade }
    }
}
