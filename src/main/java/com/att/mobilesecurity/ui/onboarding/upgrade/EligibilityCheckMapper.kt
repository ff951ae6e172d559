/*
 * Continues the upgrade from a ServiceEligibility: with a non-empty subscription map and non-null
 * details it runs self-healing and passes the first result to SelfHealingResultMapper; otherwise
 * it fails with NoEligiblePlans.
 */
package com.att.mobilesecurity.ui.onboarding.upgrade

import app.eligibility.ServiceEligibility
import rx.Single

class EligibilityCheckMapper(
    private val owner: AccountUpgradeManager,
) : (ServiceEligibility) -> Single<Boolean> {

    override fun invoke(serviceEligibility: ServiceEligibility):Single<Boolean> =
        if (owner.serviceEligibilityUtil.getSubscriptionMap(serviceEligibility).isNotEmpty() &&
            owner.serviceEligibilityUtil.getSubscriptionDetails(serviceEligibility) != null) {
            owner.selfHealingHandler.healSubscriptionFlow(serviceEligibility).take(1).toSingle().flatMap(
                { SelfHealingResultMapper(owner)(it) }
            )
        } else {
            Single.error(UpgradeAccountException.NoEligiblePlans())
        }
}
