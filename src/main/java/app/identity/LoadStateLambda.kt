/*
 * Runs one load: stamps params with a start time, takes the client from cache.pendingState and
 * passes it to transform, then publishes the outcome to stateOut. Errors are handed to
 * cache.handleFetchError together with transform and mapSuccess; successes go through mapSuccess;
 * loading and canceled states pass through unchanged.
 */
package app.identity

import app.breach7.ApiResult
import app.breach7.IdmHttpClient
import app.errors4.ApiError
import app.result.ResourceState
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject
import java.util.concurrent.CancellationException

class LoadStateLambda(
    private val params: JSONObject,
    private val cache: PriteNoManager,
    private val stateOut: MutableStateFlow<ResourceState<Any?, ApiError>>,
    private val transform: suspend (client: IdmHttpClient) -> ResourceState<ApiResult<Any?>, ApiError>,
    private val mapSuccess: (service: ApiResult<Any?>) -> ResourceState<Any?, ApiError>
) {
    suspend operator fun invoke() {
        try {
            val have: Boolean
            // Mutates the caller's JSONObject before the client check, so the time is stored even
            // when the load ends in a configuration error.
            params.put("started_time", System.currentTimeMillis())
            val client = cache.pendingState.value
            if (client != null) {
                // Any other ResourceState subtype leaves stateOut as it was.
                when (val result = transform(client)) {
                    is ResourceState.ErrorState ->
                        cache.handleFetchError(result, stateOut, transform, mapSuccess)

                    is ResourceState.SuccessState ->
                        stateOut.value = mapSuccess(result.data)

                    is ResourceState.LoadingState ->
                        stateOut.value = result

                    is ResourceState.Canceled ->
                        stateOut.value = result

                    else -> {}
                }
                have = true
            } else {
                have = false
            }

            // No client available yet: report a configuration error
            if (!have) {
                stateOut.value = ResourceState.ErrorState(ApiError.ConfigurationError())
            }
        } catch (cause: CancellationException) {
            // Cancellation is published as Canceled and not rethrown, so invoke returns normally;
            // a null message becomes "cancel".
            stateOut.value = ResourceState.Canceled(message = cause.message ?: "cancel")
        }
    }
}
