/*
 * Renames one device under a license by sending RenameDeviceMutation through
 * FreaManager.executeWithRetry. Success, error or cancellation is reported into the shared state
 * holder. On success the group is refreshed and the string passed to the handler is published as
 * the new name.
 */
package app.jaltatia

import account.subscription.ApiError
import app.flow3.collectIn
import app.result.ResourceState
import app.util.iter.e0_2
import logging.Logger2
import vt0.w0_2
import java.util.concurrent.CancellationException

class RenameDeviceCoroutine(
    private val manager: FreaManager,
    private val deviceUuid: String,
    private val licenseUuid: String,
    private val deviceName: String,
    private val state: w0_2<ResourceState<String, ApiError>>
) {
    suspend fun run() {
        try {
            manager.executeWithRetry(
                operation = RenameDeviceMutation(deviceUuid, licenseUuid, deviceName),
                onSuccess = RenameSuccessHandler(manager, state),
                onError = RenameErrorHandler(state),
                errorLog = "rename_frea_device_error"
            )
        } catch (e: CancellationException) {
            // Catching the cancellation here lets run end normally with a Canceled state; a null
            // message falls back to "cancel".
            state.value = ResourceState.Canceled(e.message ?: "cancel")
        }
    }

    private class RenameSuccessHandler(
        private val manager: FreaManager,
        private val state: w0_2<ResourceState<String, ApiError>>
    ) : (RenameDeviceMutation.Data?, String) -> Unit {
        override fun invoke(result: RenameDeviceMutation.Data?, newName: String) {
            // The refresh with argument true runs before the state changes, and the ok flag in the
            // result is not checked, so every call of this handler is reported as a success.
            manager.getGroupAsync(true).collectIn()

            state.value = ResourceState.SuccessState(newName)
        }
    }

    private class RenameErrorHandler(
        private val state: w0_2<ResourceState<String, ApiError>>
    ) : (List<ApiError>) -> Unit {
        override fun invoke(errors: List<ApiError>) {
            Logger2.d("E", "FreaManager", "renameDevice query from Frea failed: $errors")
            // The result of e0_2.N on the list is used, and a null result is replaced by an
            // Unknown error.
            val error =
                e0_2.N(errors)
                    ?: ApiError.Unknown("Unknown error", null, null, null)
            state.value = ResourceState.ErrorState(error)
        }
    }
}
