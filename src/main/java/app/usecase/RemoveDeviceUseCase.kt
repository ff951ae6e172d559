/*
 * Sends a SessionState to SdkController.onRequestSubmitted and returns its Boolean ResourceState
 * flow, with a readiness check in front of the call.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.ResourceState
import app.sdk.SdkController
import app.status3.ClientError
import auth2.SessionState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf

class RemoveDeviceUseCase(
    private val repository: SdkController,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PrefsCache<SessionState, Boolean>(
    ioDispatcher
) {
    override fun createFlow(p: SessionState): Flow<ResourceState<Boolean>> {
        // When isReady is false, the caller gets one ErrorState(ClientBaseState) and a completed
        // flow, and onRequestSubmitted is not invoked.
        if (!repository.isReady()) {
            val state = ResourceState.ErrorState(ClientError.ClientBaseError.ClientBaseState)
            return flowOf(state)
        }
        return repository.onRequestSubmitted(p)
    }
}
