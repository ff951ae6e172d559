/*
 * Exposes the data source's isActive check as a SafeExecutor that takes no input.
 */
package vault.state

import app.error.MivonixScanSession
import app.cache3.SafeExecutor

class VaultReadAction(
    private val dataSource: MivonixScanSession
) : SafeExecutor<Unit, Boolean>() {
    override fun compute(params: Unit): Boolean {
        return dataSource.isActive()
    }
}
