/*
 * Turns a key into the SDK's onTokenRefresh flow when the controller is ready; otherwise it emits
 * one SyncBaseState error without touching the SDK. The key is passed straight through, and IO is
 * the default dispatcher.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.ResourceState
import app.sdk.SdkController
import app.status3.SyncError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.Dispatchers

class LookupActionHandler(
    private val source: SdkController,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : PrefsCache<String, ResourceState>(dispatcher) {

    override fun createFlow(key: String): Flow<ResourceState> {
        return if (source.isReady()) {
            source.onTokenRefresh(key)
        } else {
            flowOf(
                ResourceState.ErrorState(SyncError.SyncBaseError.SyncBaseState)
            )
        }
    }
}
