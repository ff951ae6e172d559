/*
 * Deletes the SSN document whose id is held in uiState, giving the document store 60 seconds to
 * finish, and updates the view model's uiState and delete-progress flow around the call. The id is
 * read from uiState, which GetSsnCoroutine fills after a successful fetch. Both success and error
 * re-enable the button, record a KPI identity-change event and send a back-navigation event.
 */
package app.ssn.details

import app.account.SensitiveDataType
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import document.DeleteResult
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull

internal class DeleteSsnCoroutine(private val viewModel: SsnDetailsViewModel) {
    suspend operator fun invoke() {
        // The button is disabled and progress shown before the suspending call, so the button
        // cannot be used again while the call is pending.
        viewModel.uiState.update {
            it.copy(
                deleteButtonEnabled = false,
                isDeleteProgress = true
            )
        }
        // A null result means the deletion timed out
        val deleteResult = withTimeoutOrNull(60_000L) {
            viewModel.identityAndFinanceManager.deleteDocument(
                viewModel.uiState.value.documentId,
                SdkDVSecurityPersonalDocumentType.SSN
            )
        }
        when (deleteResult) {
            is DeleteResult.DeleteSuccess -> {
                viewModel.setDeleteInProgress(false)
                viewModel.uiState.update {
                    it.copy(
                        deleteButtonEnabled = true,
                        isDeleteProgress = false
                    )
                }
                viewModel.kpiEventIdentityChanged.logIdentityChanged(
                    SensitiveDataType.SSN,
                    "deleted",
                    true
                )
                // The navigation flag is false here and true on the error path.
                viewModel.sendEvent(SsnNavigationEvent.NavigateBackOnDelete(false))
            }

            is DeleteResult.DeleteError -> {
                // The error code is turned into a string once and reused in the KPI message and
                // the log line.
                val errorCode = deleteResult.errorCode.toString()
                // The with block brings the logger's info function into scope for the call at the
                // end.
                with(SsnDetailsViewModel.Companion.LOGGER) {
                    viewModel.setDeleteInProgress(false)
                    viewModel.uiState.update {
                        it.copy(
                            deleteButtonEnabled = true,
                            isDeleteProgress = false
                        )
                    }
                    viewModel.kpiEventIdentityChanged.logIdentityChanged(
                        SensitiveDataType.SSN,
                        "deleted",
                        false,
                        "error while deleting ssn: $errorCode"
                    )
                    viewModel.sendEvent(SsnNavigationEvent.NavigateBackOnDelete(true))
                    info("error while removing ssn", errorCode)
                }
            }

            // On timeout only the view model's delete-progress flow is cleared; no event is logged
            // or sent.
            null -> {
                viewModel.setDeleteInProgress(false)
            }
        }
    }
}
