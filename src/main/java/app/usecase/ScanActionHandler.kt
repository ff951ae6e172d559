/*
 * Streams device state from the SDK controller while it reports ready, or else emits a single
 * WorkNotActiveState error without calling the SDK. Unlike the cancel and lookup handlers, its
 * default dispatcher is Main rather than IO.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.ResourceState
import app.sdk.SdkController
import app.status3.WorkState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class ScanActionHandler(
    private val source: SdkController,
    dispatcher: CoroutineDispatcher = Dispatchers.Main
) : PrefsCache<Unit, ResourceState>(dispatcher) {

    override fun createFlow(params: Unit): Flow<ResourceState> {
        return if (source.isReady()) {
            source.observeDeviceState()
        } else {
            flowOf(
                ResourceState.ErrorState(WorkState.WorkStoppedState.WorkNotActiveState)
            )
        }
    }
}
