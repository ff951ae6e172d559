/*
 * A SafeExecutor for subscription status whose compute throws NullPointerException on every call.
 */
package vault.state

import app.flags.SubscriptionStatusData
import app.cache3.SafeExecutor

class VaultActionUseCase : SafeExecutor<Unit, SubscriptionStatusData>() {
    override fun compute(params: Unit): SubscriptionStatusData {
        throw NullPointerException()
    }
}
