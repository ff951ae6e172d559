/*
 * Converts an IdentityType into a Status2 ResourceState flow via SdkController.onBundleReceived,
 * and refuses early with an error state when the controller is not ready.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.ResourceState
import app.sdk.SdkController
import app.status3.Status2
import auth2.IdentityType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf

class SaveRecordUseCase(
    private val repository: SdkController,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PrefsCache<IdentityType, Status2>(
    ioDispatcher
) {
    override fun createFlow(p: IdentityType): Flow<ResourceState<Status2>> {
        // Status2.Pending.Idle is wrapped in ErrorState, not emitted as a success value, and it is
        // the only item the flow holds before completing.
        if (!repository.isReady()) {
            val state = ResourceState.ErrorState(Status2.Pending.Idle)
            return flowOf(state)
        }
        return repository.onBundleReceived(p)
    }
}
