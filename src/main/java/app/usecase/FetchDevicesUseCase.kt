/*
 * Takes a SessionState and returns a ResourceState flow of DecentralizedEntity lists through
 * PrefsCache, and asks SdkController.onRequestCancelled for data only when isReady is true.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.ResourceState
import app.sdk.SdkController
import app.status3.OperationState
import auth2.SessionState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf

class FetchDevicesUseCase(
    private val repository: SdkController,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PrefsCache<SessionState, List<DecentralizedEntity>>(
    ioDispatcher
) {
    override fun createFlow(p: SessionState): Flow<ResourceState<List<DecentralizedEntity>>> {
        // With the controller not ready, the returned flow holds one
        // ErrorState(OperationState.IdleState.NotActive) and ends, and onRequestCancelled is never
        // reached.
        if (!repository.isReady()) {
            val state = ResourceState.ErrorState(OperationState.IdleState.NotActive)
            return flowOf(state)
        }
        return repository.onRequestCancelled(p)
    }
}
