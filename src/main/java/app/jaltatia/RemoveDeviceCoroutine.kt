/*
 * Removes one device through FreaManager.executeWithRetry and reports the outcome in the shared
 * state holder. The success handler refreshes the group and publishes the string it receives, the
 * error handler publishes an ApiError, and cancellation becomes a Canceled state.
 */
package app.jaltatia

import account.subscription.ApiError
import app.flow3.collectIn
import app.result.ResourceState
import app.util.iter.e0_2
import logging.Logger2
import vt0.w0_2
import java.util.concurrent.CancellationException

class RemoveDeviceCoroutine(
    private val manager: FreaManager,
    private val deviceUuid: String,
    private val state: w0_2<ResourceState<String, ApiError>>
) {
    suspend fun run() {
        try {
            manager.executeWithRetry(
                operation = RemoveDeviceMutation(deviceUuid),
                onSuccess = RemoveSuccessHandler(manager, state),
                onError = RemoveErrorHandler(state),
                errorLog = "remove_frea_device_error"
            )
        } catch (e: CancellationException) {
            // The cancellation is turned into a Canceled state instead of leaving run as an
            // exception; a null message becomes "cancel".
            state.value = ResourceState.Canceled(e.message ?: "cancel")
        }
    }

    private class RemoveSuccessHandler(
        private val manager: FreaManager,
        private val state: w0_2<ResourceState<String, ApiError>>
    ) : (RemoveDeviceMutation.Data?, String) -> Unit {
        override fun invoke(data: RemoveDeviceMutation.Data?, deviceUuid: String) {
            // The group is requested again with argument true before the success state is set; the
            // returned Data is not read.
            manager.getGroupAsync(true).collectIn()

            state.value = ResourceState.SuccessState(deviceUuid)
        }
    }

    private class RemoveErrorHandler(
        private val state: w0_2<ResourceState<String, ApiError>>
    ) : (List<ApiError>) -> Unit {
        override fun invoke(errors: List<ApiError>) {
            Logger2.d("E", "FreaManager", "removeDevice query from Frea failed: $errors")
            // Falls back to an Unknown error when e0_2.N returns null, so this handler always ends
            // with an ErrorState.
            val error =
                e0_2.N(errors)
                    ?: ApiError.Unknown("Unknown error", null, null, null)
            state.value = ResourceState.ErrorState(error)
        }
    }
}
