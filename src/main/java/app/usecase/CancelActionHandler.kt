/*
 * Starts the SDK's cancel action as a flow of ResourceState when the controller reports ready;
 * otherwise it emits a single NotActiveScanStatus error and never calls the SDK. The IO dispatcher
 * is used unless another is passed.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.ResourceState
import app.sdk.SdkController
import app.status3.SyncError2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.Dispatchers

class CancelActionHandler(
    private val source: SdkController,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : PrefsCache<Unit, ResourceState>(dispatcher) {

    override fun createFlow(params: Unit): Flow<ResourceState> {
        return if (source.isReady()) {
            source.cancelAction()
        } else {
            flowOf(
                ResourceState.ErrorState(SyncError2.InactiveScanError.NotActiveScanStatus)
            )
        }
    }
}
