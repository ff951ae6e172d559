/*
 * Passes each incoming status string to the vault view model as its password.
 */
package app.protection2

import app.cache3.SafeExecutor
import bradarix.VaultViewModel

class StatusMessageHandler(
    private val controller: VaultViewModel
) : SafeExecutor<String, Unit>() {
    override fun compute(status: String) {
        controller.setPassword(status)
    }

    companion object
}
