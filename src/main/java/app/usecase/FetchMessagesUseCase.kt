/*
 * Feeds a Prompt to SdkController.onRequestCompleted to get a ResourceState flow of
 * DecentralizedEntity lists, after first checking that the controller is ready.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.ResourceState
import app.sdk.SdkController
import app.status3.NotActiveStatus
import auth2.Prompt
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class FetchMessagesUseCase(
    private val repository: SdkController,
    ioDispatcher: CoroutineDispatcher = kotlinx.coroutines.internal.q_2.b
) : PrefsCache<Prompt, List<DecentralizedEntity>>(
    ioDispatcher
) {
    override fun createFlow(p: Prompt): Flow<ResourceState<List<DecentralizedEntity>>> {
        // NotActiveStatus is passed as the error value itself; this one-item flow replaces the
        // controller call whenever isReady is false.
        if (!repository.isReady()) {
            return flowOf(ResourceState.ErrorState(NotActiveStatus))
        }
        return repository.onRequestCompleted(p)
    }
}
