/*
 * Hands the given SessionState to repository.onRequestFailed when the controller is ready and
 * returns its flow of RecordBundle outcomes. When the controller is not ready, it returns a
 * one-item flow whose error state wraps the fetch inactive error.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.Outcome
import app.result.ResourceState
import app.sdk.SdkController
import app.status3.FetchError
import auth2.SessionState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class LoadFolderUseCase(
        private val repository: SdkController,
    /**
     * Dispatcher to run workload.
     */
        dispatcher: CoroutineDispatcher = Dispatchers.Default
) : PrefsCache<SessionState, RecordBundle>(dispatcher) {

    override fun createFlow(parameters: SessionState): Flow<Outcome<RecordBundle>> {
        return if (repository.isReady()) {
            // The parameter is passed through unchanged, and the controller's flow is returned as
            // is.
            repository.onRequestFailed(parameters)
        } else {
            val state = ResourceState.ErrorState(FetchError.FetchInactiveError.NotActive)
            // The error is built when createFlow is called and emitted once to each collector.
            flowOf(state)
        }
    }

}
