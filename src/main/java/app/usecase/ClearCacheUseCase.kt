/*
 * Resumes the SDK session when the controller is ready by returning the flow from
 * dataSource.resume(). Otherwise, it returns a one-item flow with an error state built from the
 * server inactive state. The readiness check and the resume call use two separate collaborators,
 * both passed in through the constructor.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.Outcome
import app.result.ResourceState
import app.sdk.SdkController
import app.sdk.SdkSession
import app.status3.ServerState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class ClearCacheUseCase(
        private val repository: SdkController,
        private val dataSource: SdkSession,
    /**
     * Dispatcher to run workload.
     */
        dispatcher: CoroutineDispatcher = Dispatchers.Default
) : PrefsCache<Unit, Boolean>(dispatcher) {

    override fun createFlow(parameters: Unit): Flow<Outcome<Boolean>> {
        return run {
            if (repository.isReady()) {
                // The session's flow is returned without changes, so its emissions and errors
                // reach the collector directly.
                dataSource.resume()

            } else {
                //session inactive
                val inactiveState = ServerState.ServerInactiveError.ServerInactiveState
                // This single error is emitted, and then the flow completes.
                flowOf(ResourceState.ErrorState(inactiveState))
            }
        }
    }

}
