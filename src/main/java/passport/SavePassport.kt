/*
 * Runs one passport save from the view model's state. It disables the button and shows progress,
 * then rejects a save whose five fields match lastFetchedState. Otherwise it sends a PassportItem
 * through updateDocument under a time limit. The result becomes UI state, an analytics event and,
 * on success, a navigation event. It reads and writes the view model's public state directly, so
 * it must use the same view model that loaded the document.
 */
package passport

import app.account.SensitiveDataType
import app.vault.api.DocumentResult
import app.vault.api.PassportItem
import com.att.mobilesecurity.R
import com.google.firebase.b_2
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull

class SavePassport(
    private val viewModel: AddPassportViewModel,
    private val documentId: String?,
) {

    /**
     * A suspending operator, so callers run it from a coroutine as savePassport(); it returns
     * after the state for the outcome is set.
     */
    suspend operator fun invoke() {
        // Disabling the button first means a second tap cannot start another save while this one
        // runs.
        viewModel._uiState.update {
            it.copy(
                saveButtonEnabled = false,
                isProgress = true
            )
        }

        // Nothing changed since the document was loaded: report a duplicate instead of saving
        val current = viewModel.uiState.value
        // For a new passport lastFetchedState is all "", while the form's country defaults to
        // United States, so a new form never matches here.
        if (current.passportNumber == viewModel.lastFetchedState.passportNumber &&
            current.country == viewModel.lastFetchedState.country &&
            current.countryCode == viewModel.lastFetchedState.countryCode &&
            current.dateOfExpiry == viewModel.lastFetchedState.dateOfExpiry &&
            current.dateOfIssue == viewModel.lastFetchedState.dateOfIssue
        ) {
            // The button is restored and progress hidden so the user can edit and retry; the sheet
            // shows the duplicate title and description.
            viewModel._uiState.update { it1 ->
                viewModel.setSaving(false)
                it1.copy(
                    saveButtonEnabled = true,
                    isProgress = false,
                    showErrorBottomSheet = true,
                    errorBottomSheetTitle = R.string.save_failed_duplicate_alert_title,
                    errorBottomSheetDesc = R.string.save_failed_duplicate_alert_description
                )
            }
            return
        }

        // A null result means the save did not finish within one minute
        val result = withTimeoutOrNull(60_000L) {
            // The item is built from the current state; the dates go through b_2.T with the same
            // "MMM dd, yyyy" pattern the load used, and documentId is "" for a new passport.
            viewModel.identityAndFinanceManager.updateDocument(
                PassportItem(
                    viewModel.uiState.value.passportNumber,
                    viewModel.uiState.value.countryCode,
                    if (viewModel.uiState.value.dateOfIssue != null)
                        b_2.T(
                            viewModel.uiState.value.dateOfIssue,
                            "MMM dd, yyyy"
                        ) else null,
                    if (viewModel.uiState.value.dateOfExpiry != null)
                        b_2.T(
                            viewModel.uiState.value.dateOfExpiry,
                            "MMM dd, yyyy"
                        ) else null,
                    viewModel.uiState.value.documentId,
                    "",
                    false,
                    null
                )
            )
        }

        when (result) {
            is DocumentResult.Success -> {
                AddPassportViewModel.LOG.info("Passport saved successfully")
                viewModel.setSaving(false)
                viewModel._uiState.update { it1 ->
                    it1.copy(
                        saveButtonEnabled = true,
                        isProgress = false
                    )
                }

                // "added" or "edited" is chosen from the state's documentId. An empty id, as a new
                // form has, gives "added".
                viewModel.kpiEventIdentityChanged.logIdentityChanged(
                    SensitiveDataType.PASSPORT,
                    if (viewModel.uiState.value.documentId.isNullOrEmpty()) "added" else "edited",
                    success = true
                )
                // The event carries the constructor's documentId, which may be null, not the id
                // held in state.
                viewModel.sendEvent(
                    PassportNavEvent.NavigateBackOnSaved(documentId)
                )
            }

            is DocumentResult.Failure -> {
                // The error code is turned into text once, for both the analytics reason and the
                // log.
                val errCode = "${result.errorCode}"
                viewModel.setSaving(false)
                viewModel._uiState.update { it1 ->
                    it1.copy(
                        saveButtonEnabled = true,
                        isProgress = false,
                        showErrorBottomSheet = true,
                        errorBottomSheetTitle = R.string.save_failed_alert_title,
                        errorBottomSheetDesc = R.string.save_failed_alert_desc
                    )
                }

                viewModel.kpiEventIdentityChanged.logIdentityChanged(
                    SensitiveDataType.PASSPORT,
                    if (viewModel.uiState.value.documentId.isNullOrEmpty()) "added" else "edited",
                    success = false,
                    failureReason = "error while adding passport: $errCode"
                )
                AddPassportViewModel.LOG.info("error while getting passport details", errCode)
            }

            // On timeout only the saving flag is cleared; no sheet, analytics event or navigation
            // is sent.
            null -> {
                viewModel.setSaving(false)
            }
        }
    }
}
