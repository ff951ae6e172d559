/*
 * Checks readiness on SdkController but takes its Boolean ResourceState flow from SdkSession.stop,
 * so the two collaborators split the gate and the work.
 */
package app.usecase

import kotlinx.coroutines.flow.flowOf
import app.cache3.PrefsCache
import app.result.ResourceState
import app.sdk.SdkController
import app.sdk.SdkSession
import app.status3.Completion
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.Dispatchers

class LoadKeyUseCase(
    private val repository: SdkController,
    private val keyRepository: SdkSession,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PrefsCache<Unit, Boolean>(ioDispatcher) {

    override fun createFlow(p: Unit): Flow<ResourceState<Boolean>> {
        // Readiness comes from the controller, not the session, and a not-ready state yields one
        // ErrorState(Completion.Suspended.Idle) without calling stop.
        if (!repository.isReady()) {
            return flowOf(ResourceState.ErrorState(Completion.Suspended.Idle))
        }
        return keyRepository.stop()
    }
}
