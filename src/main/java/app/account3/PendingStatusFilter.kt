package app.account3

import premium.provisioning.ProvisioningSnapshot
import premium.provisioning.TransitionState

/** Keeps only snapshots reporting a PENDING provisioning transition. */
object PendingStatusFilter : (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean {
        val snapshot = p1 as ProvisioningSnapshot
        // Every other transition state, and a null one, yields false.
        return snapshot.getTransitionState() == TransitionState.PENDING
    }
}
