/*
 * Forwards the SessionState to repository.onRequestPaused when the controller is ready and returns
 * that flow of RecordState outcomes. When the controller is not ready, it returns a one-item flow
 * whose error state wraps the lookup inactive error.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.Outcome
import app.result.ResourceState
import app.sdk.SdkController
import app.status3.Lookup
import auth2.SessionState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class LoadRecordUseCase(
        private val repository: SdkController,
    /**
     * Dispatcher to run workload.
     */
        dispatcher: CoroutineDispatcher = Dispatchers.Default
) : PrefsCache<SessionState, RecordState>(dispatcher) {

    override fun createFlow(parameters: SessionState): Flow<Outcome<RecordState>> {
        return if (repository.isReady()) {
            // The parameter reaches the controller unchanged, and this class does no mapping of
            // the result.
            repository.onRequestPaused(parameters)
        } else {
            val state = ResourceState.ErrorState(Lookup.LookupInactiveError.NotActive)
            // The error is emitted once, and then the flow completes.
            flowOf(state)
        }
    }

}
