/*
 * Deletes the user's basic identity document and reports the outcome to the screen. It first marks
 * a delete as in progress in the view model's UI state. It then asks the document store for the
 * outcome, keyed by the document id that the fetch step stored in that state, and waits at most 60
 * seconds. Success and error each clear the loading and progress flags, log an analytics event and
 * send a navigation event with a localized message.
 */
package app.nameDetails

import app.account.SensitiveDataType
import com.att.mobilesecurity.R
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import document.DeleteResult
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull

class DeleteBasicInfoCoroutine(private val viewModel: NameDetailsViewModel) {

    suspend operator fun invoke() {
        // Set before the store call so the screen can show progress for the whole wait.
        viewModel._uiState.update { it.copy(isDeleteProgress = true) }

        // A null result means the deletion did not finish within 60 seconds.
        when (
            val result = withTimeoutOrNull(60_000L) {
                // The id is read at call time, so it is whatever GetBasicInfoCoroutine last
                // stored; before any fetch it is the default in NameDetailsUiState.
                viewModel.identityAndFinanceManager.getDocumentDetails(
                    docId = viewModel.uiState.value.documentId,
                    documentType = SdkDVSecurityPersonalDocumentType.PERSONAL_IDENTITY
                )
            }
        ) {
            is DeleteResult.DeleteSuccess -> {
                // Flags are cleared before the navigation event is sent, so the state is already
                // settled when the result is shown.
                viewModel.setLoading(false)
                viewModel._uiState.update { it.copy(isDeleteProgress = false) }
                viewModel.kpiEvent.logIdentityChanged(
                    fieldName = SensitiveDataType.BASIC_INFO,
                    action = "deleted",
                    success = true
                )
                viewModel.sendEvent(
                    NavEvent.DeleteResult(
                        message = viewModel.repository.getString(
                            R.string.name_deleted
                        )
                    )
                )
            }

            is DeleteResult.DeleteError -> {
                // Converted once and reused in both the analytics message and the log call.
                val errorCode = result.errorCode.toString()
                viewModel.setLoading(false)
                viewModel._uiState.update { it.copy(isDeleteProgress = false) }
                viewModel.kpiEvent.logIdentityChanged(
                    fieldName = SensitiveDataType.BASIC_INFO,
                    action = "deleted",
                    success = false,
                    errorMessage = "error while deleting basic info: $errorCode"
                )
                viewModel.sendEvent(
                    NavEvent.DeleteResult(
                        message = viewModel.repository.getString(
                            R.string.name_delete_failed
                        )
                    )
                )
                NameDetailsViewModel.LOG.info("error while deleting basic info", errorCode)
            }

            // On timeout only the loading flag is cleared; no analytics, navigation event or
            // progress-flag change happens.
            null -> {
                viewModel.setLoading(false)
            }
        }
    }
}
