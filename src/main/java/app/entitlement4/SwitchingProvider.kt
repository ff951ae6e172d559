/*
 * Provides one of two bindings chosen by switchId: id 0 casts the dependency provider's value to
 * AssetsFragment, and any other id casts it to UpgradeController.
 */
package app.entitlement4

import account.provisioning.UpgradeController
import javax.inject.Provider
import app.entitlement.util.EntitlementStateHelper
import inject.DependencyProvider

class SwitchingProvider(val module: EntitlementStateHelper, val provider: DependencyProvider<*>, val switchId: Int) : Provider<Any> {

    // The switch id selects which binding this provider hands out.
    override fun get(): Any {
        return when (switchId) {
            0 -> provider.get() as AssetsFragment
            else -> provider.get() as UpgradeController
        }
    }
}
