/*
 * Turns a String into a DecentralizedEntity ResourceState flow for PrefsCache, and uses
 * SdkController.onVersionChanged only once isReady returns true.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.ResourceState
import app.sdk.SdkController
import app.status3.TaskState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf

class FetchByIdUseCase(
    private val repository: SdkController,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PrefsCache<String, DecentralizedEntity>(
    ioDispatcher
) {
    override fun createFlow(p: String): Flow<ResourceState<DecentralizedEntity>> {
        // If isReady is false, a single ErrorState with TaskNotActiveState is emitted, and the
        // controller's stream is never requested.
        if (!repository.isReady()) {
            val state = ResourceState.ErrorState(TaskState.TaskStoppedState.TaskNotActiveState)
            return flowOf(state)
        }
        return repository.onVersionChanged(p)
    }
}
