/*
 * Turns one service-eligibility snapshot into the downgrade-to-basic stream. When the snapshot is
 * eligible and the status store allows a switch to BASIC, it sets the protection level, builds a
 * ServiceAccountValue naming the basic product and plan code, and sends it through
 * DowngradePlansCheck and then DowngradeProvisionFlow. Otherwise it emits DowngradeNotEligible.
 */
package com.att.mobilesecurity.ui.settings.downgrade_subscription

import app.billing2.PlanValue
import app.billing2.ServiceAccountValue
import app.billing2.TermsValue
import downgrade.DowngradePlansCheck
import downgrade.DowngradeProvisionFlow
import app.eligibility.ServiceEligibility2
import premium.provisioning.PlanType
import rx.Observable
import rx.internal.util.ScalarSynchronousObservable

class BasicDowngradeAction(private val owner: DowngradeSubscriptionInteractor) : (ServiceEligibility2) -> Observable<Unit> {
    override operator fun invoke(serviceEligibility: ServiceEligibility2): Observable<Unit> {
        val canSwitchPlan = owner.serviceEligibilityUtil.canSwitchPlan(serviceEligibility, PlanType.BASIC)
        if (serviceEligibility.isEligible() && canSwitchPlan) {
            owner.logger.info("Prov-Customer Downgrading to Basic serviceEligibility: $serviceEligibility")
            // This runs as soon as invoke is called, before anything subscribes to the returned
            // stream.
            owner.provisionStateStore.setLevel(3)

            val cashierProductId = owner.serviceEligibilityUtil.getPlanName(serviceEligibility, PlanType.BASIC)
            // Only the product id is filled in; the other terms fields are left null.
            val termsValue = TermsValue(cashierProductId, null, null, null)
            val code = PlanType.BASIC.toString()
            if (code == null) {
                throw NullPointerException("Null code")
            }
            val planValue = PlanValue(code, null, null, null)
            val serviceAccountValue = ServiceAccountValue(null, null, null, termsValue, planValue)

            // Each stage gets the same interactor, so every step reads the same collaborators.
            return ScalarSynchronousObservable.create(serviceAccountValue).flatMap(DowngradePlansCheck(owner)).flatMap(DowngradeProvisionFlow(owner))
        }

        return Observable.error(DowngradeSubscriptionException.DowngradeNotEligible())
    }
}
