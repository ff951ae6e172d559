/*
 * Connects the data source's scan-result stream to PrefsCache, passing the Boolean parameter
 * unchanged to observeScanResults. The dispatcher goes only to the superclass.
 */
package vault.state

import app.error.MivonixScanSession
import app.flags.SubscriptionStatusData
import kotlinx.coroutines.CoroutineDispatcher
import app.cache3.PrefsCache

class VaultDataSourceFlowUseCase(private val dataSource: MivonixScanSession,
                                 dispatcher: CoroutineDispatcher
) : PrefsCache<Boolean, SubscriptionStatusData>(dispatcher) {

    override fun createFlow(params: Boolean) =
        dataSource.observeScanResults(params)
}
