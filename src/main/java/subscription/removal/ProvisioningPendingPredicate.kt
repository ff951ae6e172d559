/*
 * Stateless singleton predicate that is true only when a snapshot's transition state is PENDING
 * and false for every other state.
 */
package subscription.removal

import premium.provisioning.ProvisioningSnapshot
import premium.provisioning.TransitionState

internal object ProvisioningPendingPredicate : Function1<ProvisioningSnapshot, Boolean> {
    override fun invoke(provisioningState: ProvisioningSnapshot): Boolean =
        provisioningState.transitionState == TransitionState.PENDING
}
