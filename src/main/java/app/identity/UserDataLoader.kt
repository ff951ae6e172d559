/*
 * Runs the supplied request block after the monitor's settings emit once and a client is awaited
 * from o0_2 over pendingState.
 */
package app.identity

import flowutil.awaitValue
import app.breach7.ApiResult
import app.breach7.IdmHttpClient
import app.errors4.ApiError
import kotlinx.coroutines.flow.first
import app.result.ResourceState
import vt0.o0_2

class UserDataLoader(
    private val monitor: PriteNoManager,
    private val block: suspend (IdmHttpClient) -> ResourceState<ApiResult<Any>, ApiError>,
) {
    suspend fun load(): ResourceState<ApiResult<Any>, ApiError> {
        // Wait for the settings flow to emit before resolving the client
        monitor.settings.updates().first()
        val requestInfo = awaitValue(o0_2(monitor.pendingState))
        // The block's state is returned as is, with no mapping.
        return block(requestInfo)
    }
}
