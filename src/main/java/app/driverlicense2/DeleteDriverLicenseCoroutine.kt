/*
 * Deletes the driver license document once, with a 60-second timeout, and reports the result. It
 * first marks a delete as in progress and disables the delete button in the shared UI state. It
 * then queries the document store with the document id held in that state. On both success and
 * error it sends a NavigateBackOnDelete event with a matching error flag and logs an
 * identity-changed KPI event.
 */
package app.driverlicense2

import app.account.SensitiveDataType
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import document.DeleteResult
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull

class DeleteDriverLicenseCoroutine(private val viewModel: DriverLicenseDetailsViewModel) {
    suspend operator fun invoke() {
        viewModel._uiState.update { state ->
            state.copy(isDeleteProgress = true, deleteButtonEnabled = false)
        }
        // On timeout this yields null, and the null branch only clears the archive progress flag.
        // No navigation event is sent, and isDeleteProgress stays true.
        when (val deleteResult = withTimeoutOrNull(60000) {
            viewModel.identityAndFinanceManager.getDocumentDetails(viewModel._uiState.value.documentId, SdkDVSecurityPersonalDocumentType.DRIVERS_LICENSE)
        }) {
            is DeleteResult.DeleteSuccess -> {
                viewModel.setArchiveProgress(false)
                viewModel.sendEvent(DriverLicenseDetailsEvent.NavigateBackOnDelete(error = false))
                viewModel.kpiEventIdentityChanged.logIdentityChanged(
                    SensitiveDataType.DRIVERS_LICENSE, "deleted", true
                )
            }
            is DeleteResult.DeleteError -> {
                val isFailureEvent = deleteResult.errorCode.toString()
                viewModel.setArchiveProgress(false)
                viewModel.sendEvent(DriverLicenseDetailsEvent.NavigateBackOnDelete(error = true))
                viewModel.kpiEventIdentityChanged.logIdentityChanged(
                    SensitiveDataType.DRIVERS_LICENSE, "deleted", false, "error while deleting drivers license: " + isFailureEvent
                )
                DriverLicenseDetailsViewModel.logger.info("error while removing driver License", isFailureEvent)
            }
            null -> viewModel.setArchiveProgress(false)
        }
    }
}
