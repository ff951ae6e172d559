/*
 * Resolves a String to a String ResourceState flow for PrefsCache and delegates to
 * SdkController.observeProgress only when the controller is ready.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.ResourceState
import app.sdk.SdkController
import app.status3.ConnectState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf

class FetchByNameUseCase(
    private val repository: SdkController,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PrefsCache<String, String>(
    ioDispatcher
) {
    override fun createFlow(p: String): Flow<ResourceState<String>> {
        // A controller that is not ready yields exactly one ErrorState(ConnectNotActiveState) and
        // then completes, so collectors never block on observeProgress.
        if (!repository.isReady()) {
            val state = ResourceState.ErrorState(ConnectState.ConnectInactiveState.ConnectNotActiveState)
            return flowOf(state)
        }
        return repository.observeProgress(p)
    }
}
