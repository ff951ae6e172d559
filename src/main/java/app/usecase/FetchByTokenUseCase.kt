/*
 * Looks up a User ResourceState flow from a String, and delegates to SdkController.onLocaleChanged
 * once the controller reports ready.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.ResourceState
import app.sdk.SdkController
import app.status3.Verdict
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf

class FetchByTokenUseCase(
    private val repository: SdkController,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PrefsCache<String, User>(
    ioDispatcher
) {
    override fun createFlow(p: String): Flow<ResourceState<User>> {
        // Before readiness, each collection emits a single ErrorState(Verdict.Dormant.Idle) and
        // completes, with no controller call.
        if (!repository.isReady()) {
            return flowOf(ResourceState.ErrorState(Verdict.Dormant.Idle))
        }
        return repository.onLocaleChanged(p)
    }
}
