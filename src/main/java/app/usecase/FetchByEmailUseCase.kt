/*
 * Maps a String to a ResourceState flow that carries no payload (Nothing?), and calls
 * SdkController.onEventLogged only after the controller reports ready.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.ResourceState
import app.sdk.SdkController
import app.status3.Progress
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf

class FetchByEmailUseCase(
    private val repository: SdkController,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PrefsCache<String, Nothing?>(
    ioDispatcher
) {
    override fun createFlow(p: String): Flow<ResourceState<Nothing?>> {
        // When not ready, onEventLogged is skipped, and each collector gets one
        // ErrorState(Progress.Reserved.Dormant) before the flow completes.
        if (!repository.isReady()) {
            return flowOf(ResourceState.ErrorState(Progress.Reserved.Dormant))
        }
        return repository.onEventLogged(p)
    }
}
