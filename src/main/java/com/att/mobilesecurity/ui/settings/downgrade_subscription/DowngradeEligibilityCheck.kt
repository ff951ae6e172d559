/*
 * Runs when the SKU is the "none" value and always fails. It emits SkuValueNone when the status
 * store reports a non-empty subscription map and non-null details, and NoEligiblePlans otherwise.
 */
package com.att.mobilesecurity.ui.settings.downgrade_subscription

import app.eligibility.ServiceEligibility2
import rx.Observable

class DowngradeEligibilityCheck(private val owner: DowngradeSubscriptionInteractor) : (ServiceEligibility2) -> Observable<Unit> {
    override operator fun invoke(serviceEligibility: ServiceEligibility2): Observable<Unit> {
        if (owner.serviceEligibilityUtil.getSubscriptionMap(serviceEligibility).isNotEmpty() && owner.serviceEligibilityUtil.getSubscriptionDetails(serviceEligibility) != null) {
            return Observable.error(DowngradeSubscriptionException.SkuValueNone())
        }

        return Observable.error(DowngradeSubscriptionException.NoEligiblePlans())
    }
}
