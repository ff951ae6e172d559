/*
 * True only for snapshots whose transition state is PENDING, so it can serve as a predicate that
 * keeps pending provisioning states.
 */
package app.billing

import premium.provisioning.ProvisioningSnapshot
import premium.provisioning.TransitionState

object PendingStateFilter : (ProvisioningSnapshot) -> Boolean {

    override fun invoke(
        provisioningState: ProvisioningSnapshot
    ): Boolean {
        val state = provisioningState.transitionState == TransitionState.PENDING
        return state
    }
}
