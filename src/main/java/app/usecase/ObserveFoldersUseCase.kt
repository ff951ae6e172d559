/*
 * Provides a ResourceState flow of User lists from SdkController.reset, keyed by Unit, and calls
 * reset only once the controller reports ready.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.ResourceState
import app.sdk.SdkController
import app.status3.AccountError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf

class ObserveFoldersUseCase(
    private val repository: SdkController,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PrefsCache<Unit, List<User>>(
    ioDispatcher
) {

    override fun createFlow(p: Unit): Flow<ResourceState<List<User>>> {
        // If not ready, reset is skipped, and collectors see a single
        // ErrorState(InactiveAccountState) followed by completion.
        if (!repository.isReady()) {
            return flowOf(ResourceState.ErrorState(AccountError.InactiveAccountError.InactiveAccountState))
        }
        return repository.reset()
    }
}
