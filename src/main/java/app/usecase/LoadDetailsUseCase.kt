/*
 * Pauses the SDK session via dataSource.pause() when the controller reports ready, returning that
 * flow of Boolean outcomes. Otherwise, it returns a one-item flow carrying an error state built
 * from the not-active sync status. The controller supplies only the readiness check, and the
 * session performs the action.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.Outcome
import app.result.ResourceState
import app.sdk.SdkController
import app.sdk.SdkSession
import app.status3.SyncError2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class LoadDetailsUseCase(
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
                // The session's flow is returned directly, and this class adds no retry or
                // mapping.
                dataSource.pause()
            } else {
                //session inactive
                val inactiveState = SyncError2.SyncInactiveError.NotActiveSyncStatus
                // A single error is emitted, and the session is not touched.
                flowOf(ResourceState.ErrorState(inactiveState))
            }
        }
    }

}
