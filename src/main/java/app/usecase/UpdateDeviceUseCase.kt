/*
 * Passes a SessionState to SdkController.onRequestRetry for an Int ResourceState flow, and only
 * calls it after isReady confirms that the controller is active.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.ResourceState
import app.sdk.SdkController
import app.status3.SaveOutcome
import auth2.SessionState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf

class UpdateDeviceUseCase(
    private val repository: SdkController,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PrefsCache<SessionState, Int>(
    ioDispatcher
) {
    override fun createFlow(p: SessionState): Flow<ResourceState<Int>> {
        // If the controller is not ready, one ErrorState(SaveInactive) is emitted and the flow
        // ends, and onRequestRetry is skipped.
        if (!repository.isReady()) {
            val state = ResourceState.ErrorState(SaveOutcome.SaveInactiveState.SaveInactive)
            return flowOf(state)
        }
        return repository.onRequestRetry(p)
    }
}
