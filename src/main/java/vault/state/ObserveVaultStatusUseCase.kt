package vault.state

import app.error.MivonixScanSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.flags.SettingsGroup
import app.result.Outcome.Success
import scheduler.CoroutineContext2
import app.cache3.FlowUseCase

/**
 * Emits the offering of each status from the data source as a success result.
 */
class ObserveVaultStatusUseCase(
    private val dataSource: MivonixScanSession,
    dispatcher: CoroutineContext2
) : FlowUseCase<Unit, SettingsGroup>(dispatcher) {

    /**
     * A null status becomes Success(null) rather than a failure, so subscribers see missing data
     * as an empty value.
     */
    override fun createFlow(params: Unit) : Flow<Success<SettingsGroup?>> =
        dataSource.observeResults().map{ Success(it?.offering) }

    companion object
}
