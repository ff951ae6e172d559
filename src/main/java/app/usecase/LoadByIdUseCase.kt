/*
 * Passes the String parameter to repository.onAccountChanged when the controller is ready and
 * returns its flow of RecoveryResource outcomes. When the controller is not ready, it returns a
 * one-item flow with an error state wrapping the inactive status error.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.Outcome
import app.result.ResourceState
import app.sdk.SdkController
import app.status3.StatusError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class LoadByIdUseCase(
        private val repository: SdkController,
    /**
     * Dispatcher to run workload.
     */
        dispatcher: CoroutineDispatcher = Dispatchers.Default
) : PrefsCache<String, RecoveryResource>(dispatcher) {

    override fun createFlow(parameters: String): Flow<Outcome<RecoveryResource>> {
        return if (repository.isReady()) {
            // The identifier is forwarded as given, with no check for empty or blank values in
            // this class.
            repository.onAccountChanged(parameters)
        } else {
            val state = ResourceState.ErrorState(StatusError.InactiveStatusError.NotActive)
            // The error is emitted once, and then the flow completes.
            flowOf(state)
        }
    }

}
