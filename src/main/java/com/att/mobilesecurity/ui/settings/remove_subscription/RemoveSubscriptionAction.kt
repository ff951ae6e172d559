/*
 * Removes the subscription when the eligibility snapshot is eligible, and otherwise emits
 * RemoveNotAllowed. Which removal chain runs depends on whether the feature group is enabled. One
 * chain starts from the cashier client's execute call and the other from the provisioning
 * manager's removeService. Both chains end with RemoveSubscriptionCompletionHandler and are
 * returned as an Observable.
 */
package com.att.mobilesecurity.ui.settings.remove_subscription

import app.eligibility.ServiceEligibility2
import app.profile2.ResultMapper
import subscription.removal.ObservableChainFunction
import subscription.removal.ProvisionLogCallback
import subscription.removal.RemoveSubscriptionCompletionHandler
import subscription.removal.RetryChainFunction
import subscription.removal.VoidLogCallback
import rx.Observable
import rx.Single

class RemoveSubscriptionAction(private val owner: RemoveSubscriptionInteractor) : (ServiceEligibility2) -> Observable<Unit> {
    override operator fun invoke(serviceEligibility: ServiceEligibility2): Observable<Unit> {
        if (serviceEligibility.isEligible()) {
            owner.logger.info("Prov-Customer Removing Service")
            // isEnabled is read once per call, so toggling the group affects only later
            // invocations.
            val removeSubscription = if (owner.voLTEIneligibleGroup.isEnabled()) {
                owner.cashierAccountClient.execute()
                    .b0()
                    .e(VoidLogCallback(owner))
                    .h(RetryChainFunction(owner))
            } else {
                owner.serviceProvisioningManager.removeService()
                    .e(ProvisionLogCallback(owner))
                    .concatMap(ResultMapper(owner, 2))
                    .h(ObservableChainFunction(owner))
            }
            // The completion handler is added after the branch is chosen, so both chains share it.
            return removeSubscription.e(RemoveSubscriptionCompletionHandler(owner)).toObservable()
        }

        return Observable.error(RemoveSubscriptionException.RemoveNotAllowed())
    }
}
