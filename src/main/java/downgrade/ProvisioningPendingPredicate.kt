/*
 * Tests whether a ProvisioningSnapshot's transition state is the PENDING constant, by identity
 * comparison. PENDING_FILTER is a shared instance created with arity 1, ready to reuse as a filter
 * function.
 */
package downgrade

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import premium.provisioning.ProvisioningSnapshot
import premium.provisioning.TransitionState

class ProvisioningPendingPredicate(
    arity: Int
): Lambda<Boolean>(arity), Function1<ProvisioningSnapshot, Boolean> {

    companion object {
        val PENDING_FILTER = ProvisioningPendingPredicate(1)
    }

    override fun invoke(provisioningState: ProvisioningSnapshot): Boolean {
        return provisioningState.transitionState === TransitionState.PENDING
    }
}
