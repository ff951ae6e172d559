/*
 * Queues the archive-breach request with the monitor under idm_archive_breach_event and copies
 * each mapped result into a shared state flow. A success is held back until cancel(true) emits
 * once, so observers see it only after that step.
 */
package app.identity

import app.breach7.ApiResult
import app.breach7.ArchivedBreaches
import app.breach7.IdmHttpClient
import app.errors4.ApiError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import org.json.JSONObject
import app.result.ResourceState

class ArchiveBreachAction(
    private val monitor: PriteNoManager,
    private val block: suspend (IdmHttpClient) -> ResourceState<ApiResult<ArchivedBreaches>, ApiError>,
    private val mapper: (ApiResult<ArchivedBreaches>) -> ResourceState<String, ApiError>,
    private val output: MutableStateFlow<ResourceState<String, ApiError>>,
) {
    suspend fun run() {
        val flow = monitor.enqueueRequest(block, mapper, "idm_archive_breach_event", JSONObject())

        flow.collect { result ->
            // On success, wait for the first value of cancel(true) before publishing the result
            if (result is ResourceState.SuccessState) {
                monitor.cancel(true).first()
            }
            // Error and non-success states skip the wait and are published as soon as they arrive.
            output.value = result
        }
    }
}
