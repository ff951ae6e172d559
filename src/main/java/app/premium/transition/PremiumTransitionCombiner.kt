package app.premium.transition

import account2.AccountSettings.AccountType
import org.apache.commons.lang3.tuple.Pair
import premium.provisioning.ProvisioningSnapshot
import provisioning.ProvisioningSnapshotValue
import premium.provisioning.TransitionState

/**
 * Combines the stored transition state with the current premium state into a [ProvisioningSnapshot].
 * When the account already has the target premium state, the stored transition is cleared.
 */
class PremiumTransitionCombiner(
    private val owner: ProvisioningController,
) : (Pair<TransitionState, AccountType?>, AccountType?) -> ProvisioningSnapshot {
    override fun invoke(
        transitionPair: Pair<TransitionState, AccountType?>,
        currentPremiumState: AccountType?,
    ): ProvisioningSnapshot {
        // The reset runs before the null checks, so it happens even when this call then throws.
        if (owner.accountUtils.currentAccountType() == transitionPair.right) {
            owner.provisioningStateStore.reset()
            // Emitting NONE on the owner's subject triggers another combined emission with the
            // cleared pair.
            owner.stateSubject.onNext(Pair.of(TransitionState.NONE, null))
        }
        // currentPremiumState and the transition state must be non-null; only the target type may
        // be null.
        if (currentPremiumState == null) {
            throw NullPointerException("Null currentPremiumState")
        }
        val transitionState = transitionPair.left ?: throw NullPointerException("Null transitionState")
        return ProvisioningSnapshotValue(currentPremiumState, transitionPair.right, transitionState)
    }
}
