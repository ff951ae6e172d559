/*
 * Refreshes the owner's plan group whenever a chain succeeds; the Unit argument carries no data.
 */
package subscription.removal

import com.att.mobilesecurity.ui.settings.remove_subscription.RemoveSubscriptionInteractor

internal class ProvisionCompletionFunction(private val owner: RemoveSubscriptionInteractor) : Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        owner.planGroup.refresh()
    }
}
