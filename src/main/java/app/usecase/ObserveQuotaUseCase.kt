/*
 * Yields a CapacityQuota ResourceState flow from SdkController.observeInitState for a Unit
 * parameter, but only after isReady confirms that the controller can serve it.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.ResourceState
import app.sdk.SdkController
import app.status3.Outcome
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf

class ObserveQuotaUseCase(
    private val repository: SdkController,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PrefsCache<Unit, CapacityQuota>(
    ioDispatcher
) {
    override fun createFlow(p: Unit): Flow<ResourceState<CapacityQuota>> {
        // A not-ready controller short-circuits to one ErrorState(Outcome.Queued.Stopped), and
        // observeInitState is not touched.
        if (!repository.isReady()) {
            val state = ResourceState.ErrorState(Outcome.Queued.Stopped)
            return flowOf(state)
        }
        return repository.observeInitState()
    }
}
