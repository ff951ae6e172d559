/*
 * Produces a flow of string-to-string map ResourceState values from a String key, and calls
 * SdkController.onNetworkChanged only after the isReady gate passes.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.ResourceState
import app.sdk.SdkController
import app.status3.CancelOutcome
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf

class FetchByTitleUseCase(
    private val repository: SdkController,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PrefsCache<String, Map<String, String>>(
    ioDispatcher
) {
    override fun createFlow(p: String): Flow<ResourceState<Map<String, String>>> {
        // The not-ready branch emits one ErrorState carrying CancelInactive and finishes, and
        // onNetworkChanged is not invoked.
        if (!repository.isReady()) {
            val state = ResourceState.ErrorState(CancelOutcome.CancelSessionState.CancelInactive)
            return flowOf(state)
        }
        return repository.onNetworkChanged(p)
    }
}
