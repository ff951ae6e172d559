/*
 * Starts the SDK session through dataSource.start() when the controller reports ready, returning
 * that flow of Boolean outcomes. Otherwise, it returns a one-item flow holding an error state
 * built from the idle suspended completion state, which is the same error CancelSyncUseCase uses.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.Outcome
import app.result.ResourceState
import app.sdk.SdkController
import app.sdk.SdkSession
import app.status3.CompletionState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class SyncDataUseCase(
        private val repository: SdkController,
        private val dataSource: SdkSession,
    /**
     * Dispatcher to run workload.
     */
        dispatcher: CoroutineDispatcher = Dispatchers.Default
) : PrefsCache<Unit, Boolean>(dispatcher) {

    override fun createFlow(parameters: Unit): Flow<Outcome<Boolean>> {
        // run only scopes the if expression, and the flow from the chosen branch is the return
        // value.
        return run {
            if (repository.isReady()) {
                dataSource.start()
            } else {
                // No session call is made here; the flow emits one error and then completes.
                flowOf(ResourceState.ErrorState(CompletionState.Suspended.Idle))
            }
        }
    }

}
