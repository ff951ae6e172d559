/*
 * Passes the Prompt to the session's process method when the controller reports ready and returns
 * its flow of record-list outcomes. Otherwise, it returns a one-item flow holding an error state
 * wrapping NotActiveStatus, which is referenced directly without any nested type.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.Outcome
import app.result.ResourceState
import app.sdk.SdkController
import app.sdk.SdkSession
import app.status3.NotActiveStatus
import auth2.Prompt
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class LoadItemsUseCase(
    private val repository: SdkController,
    private val dataSource: SdkSession,
    /**
     * Dispatcher to run workload.
     */
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) : PrefsCache<Prompt, List<Record>>(dispatcher) {

    override fun createFlow(parameters: Prompt): Flow<Outcome<List<Record>>> {
        return if (repository.isReady()) {
            // The prompt goes to SdkSession rather than to the controller, and the result flow is
            // returned unchanged.
            dataSource.process(parameters)
        } else {
            val state = ResourceState.ErrorState(NotActiveStatus)
            // Emits this error once, and then the flow completes.
            flowOf(state)
        }
    }

}
