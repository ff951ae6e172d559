/*
 * Returns the controller's observeResults flow of SummaryState outcomes when the controller
 * reports ready, and otherwise a one-item flow with an error state wrapping the not-active sync
 * state. The Unit parameter carries no data.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.Outcome
import app.result.ResourceState
import app.sdk.SdkController
import app.status3.SyncState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class LoadSummaryUseCase(
        private val repository: SdkController,
    /**
     * Dispatcher to run workload.
     */
        dispatcher: CoroutineDispatcher = Dispatchers.Default
) : PrefsCache<Unit, SummaryState>(dispatcher) {

    override fun createFlow(parameters: Unit): Flow<Outcome<SummaryState>> {
        return if (repository.isReady()) {
            // The flow is returned as is, so how long it emits is up to the controller.
            repository.observeResults()
        } else {
            val state = ResourceState.ErrorState(SyncState.SyncInactiveError.NotActiveState)
            // The error is emitted once, and then the flow completes.
            flowOf(state)
        }
    }

}
