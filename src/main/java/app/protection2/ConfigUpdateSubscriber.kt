/*
 * Use case that ignores its ProtectionIconDelay parameter and calls scheduleTimeout on the view
 * model with 0L and null.
 */
package app.protection2

import app.cache3.SafeExecutor
import bradarix.VaultViewModel

class ConfigUpdateSubscriber(service: VaultViewModel) : SafeExecutor<ProtectionIconDelay>() {

    private val service = service

    override fun compute(param: ProtectionIconDelay) {
        service.scheduleTimeout(0L, null)
    }

    companion object
}
