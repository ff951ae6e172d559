/*
 * Maps Unit to a SyncProgress ResourceState flow through SdkController.initialize, which is called
 * only while the controller reports ready.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.ResourceState
import app.sdk.SdkController
import app.status3.ShareOutcome
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf

class ObserveStatusUseCase(
    private val repository: SdkController,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PrefsCache<Unit, SyncProgress>(
    ioDispatcher
) {
    override fun createFlow(p: Unit): Flow<ResourceState<SyncProgress>> {
        // Before readiness, initialize is skipped, and each collector receives one
        // ErrorState(ShareInactive) and then completion.
        if (!repository.isReady()) {
            return flowOf(ResourceState.ErrorState(ShareOutcome.ShareSessionState.ShareInactive))
        }
        return repository.initialize()
    }
}
