/*
 * Queues the phone-confirmation request with the monitor under idm_confirm_phone_event and copies
 * each mapped result into a shared state flow. On success it first waits for one emission from
 * getAllItems, so the result is published after the items reload.
 */
package app.identity

import app.breach7.ApiResult
import app.breach7.IdmHttpClient
import app.breach7.UseConfirmationCodeData
import app.errors4.ApiError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import org.json.JSONObject
import app.result.ResourceState

class ConfirmPhoneAction(
    private val monitor: PriteNoManager,
    private val block: suspend (IdmHttpClient) -> ResourceState<ApiResult<UseConfirmationCodeData>, ApiError>,
    private val mapper: (ApiResult<UseConfirmationCodeData>) -> ResourceState<String, ApiError>,
    private val output: MutableStateFlow<ResourceState<String, ApiError>>,
) {
    suspend fun run() {
        val flow = monitor.enqueueRequest(block, mapper, "idm_confirm_phone_event", JSONObject())

        flow.collect { result ->
            // On success, wait for the items to reload before publishing the result
            if (result is ResourceState.SuccessState) {
                monitor.getAllItems().first()
            }
            // Failures are published at once, without the reload.
            output.value = result
        }
    }
}
