/*
 * Picks the downgrade path for one SKU, matching case-insensitively. The "none" SKU goes to
 * DowngradeEligibilityCheck. The configured current SKU runs DeferredCall. Any other SKU runs
 * BasicDowngradeAction on the first eligibility value.
 */
package com.att.mobilesecurity.ui.settings.downgrade_subscription

import rx.Observable
import tasks.DeferredCall

class SkuDowngradeRouter(private val owner: DowngradeSubscriptionInteractor) : (String) -> Observable<Unit> {
    override operator fun invoke(sku: String): Observable<Unit> {
        owner.configStore.getSkuConfig().getDefaultSku()
        return if (sku.equals("AttSmartnetworkNone", true)) {
            owner.serviceProvisioningManager.observeServiceEligibility().take(1).flatMap(DowngradeEligibilityCheck(owner))
        } else {
            if (sku.equals(owner.configStore.getSkuConfig().getCurrentSku(), true)) {
                // fromCallable defers DeferredCall until something subscribes.
                Observable.fromCallable(DeferredCall(owner, 8))
            } else {
                owner.serviceProvisioningManager.observeServiceEligibility().take(1).flatMap(BasicDowngradeAction(owner))
            }
        }
    }
}
