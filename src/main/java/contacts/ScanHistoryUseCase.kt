/*
 * Exposes the history store's entry stream as a use case with no input. The dispatcher is only
 * passed on to FlowUseCase.
 */
package contacts

import app.cache3.FlowUseCase
import app.errors2.SmsMessage
import app.result.Outcome
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import scan.history.ScanHistoryStore

/**
 * The unsafe messages kept in the SMS protection history.
 */
class ScanHistoryUseCase(
    private val repository: ScanHistoryStore,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : FlowUseCase<Unit, List<SmsMessage>>(dispatcher) {

    /**
     * The Unit argument is ignored, and each Outcome comes straight from the store's stream.
     */
    override fun createFlow(p: Unit): Flow<Outcome<List<SmsMessage>>> = repository.observeEntries()
}
