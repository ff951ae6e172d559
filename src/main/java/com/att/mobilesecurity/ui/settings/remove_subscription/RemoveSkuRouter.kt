/*
 * Routes one SKU, matching case-insensitively. The "none" SKU goes to RemoveEligibilityCheck.
 * Every other SKU goes to RemoveSubscriptionAction on the first eligibility value. There is no
 * separate current-SKU branch.
 */
package com.att.mobilesecurity.ui.settings.remove_subscription

import rx.Observable

class RemoveSkuRouter(private val owner: RemoveSubscriptionInteractor) : (String) -> Observable<Unit> {
    override operator fun invoke(sku: String): Observable<Unit> {
        owner.eventTracker.getSkuConfig()
            .getDefaultSku()
        return if (sku.equals("AttSmartnetworkNone", true)) {
            owner.serviceProvisioningManager.observeServiceEligibility()
                .take(1)
                .flatMap(RemoveEligibilityCheck(owner))
        } else {
            owner.serviceProvisioningManager.observeServiceEligibility()
                .take(1)
                .flatMap(RemoveSubscriptionAction(owner))
        }
    }
}
