/*
 * Returns the session's cancel flow when SdkController reports ready, and otherwise a one-item
 * flow holding an error state built from the idle suspended completion state. Readiness comes from
 * the controller, while the cancel call goes to SdkSession, so both collaborators must be
 * supplied.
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

class CancelSyncUseCase(
        private val repository: SdkController,
        private val dataSource: SdkSession,
    /**
     * Dispatcher to run workload.
     */
        dispatcher: CoroutineDispatcher = Dispatchers.Default
) : PrefsCache<Unit, Boolean>(dispatcher) {

    override fun createFlow(parameters: Unit): Flow<Outcome<Boolean>> {
        // run only wraps the if expression, so the flow from whichever branch is taken becomes the
        // result.
        return run {
            if (repository.isReady()) {
                dataSource.cancel()
            } else {
                // No session call is made on this path; collectors get one error and completion.
                flowOf(ResourceState.ErrorState(CompletionState.Suspended.Idle))
            }
        }
    }

}
