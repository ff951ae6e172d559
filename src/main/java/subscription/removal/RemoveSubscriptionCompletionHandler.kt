/*
 * On completion, checks the owner's voLteIneligibleGroup and writes an empty string to the owner's
 * entitlement store only when that group is enabled; otherwise nothing changes.
 */
package subscription.removal

import com.att.mobilesecurity.ui.settings.remove_subscription.RemoveSubscriptionInteractor

internal class RemoveSubscriptionCompletionHandler(private val owner: RemoveSubscriptionInteractor) : Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        val voLteIneligibleGroup = owner.voLteIneligibleGroup
        voLteIneligibleGroup.isEnabled()
        if (voLteIneligibleGroup.isEnabled()) {
            owner.entitlementStore.update("")
        }
    }
}
