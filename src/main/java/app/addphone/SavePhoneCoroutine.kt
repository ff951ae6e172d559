/*
 * Sends the form's current fields to the document store under a 60-second timeout and turns the
 * outcome into UI state, analytics and navigation. It first disables the save button and shows
 * progress. On success it restores both, logs an added-or-edited KPI event and emits a
 * navigate-back event carrying a snackbar key. On error it sets duplicate-specific sheet texts
 * where they apply, logs the failure and opens the error dialog. A non-empty documentId marks the
 * save as an edit rather than an add.
 */
package app.addphone

import app.account.SensitiveDataType
import app.errors3.ErrorCode
import app.vault3.AddResult
import com.att.mobilesecurity.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun AddPhoneViewModel.savePhone() {
    mutableUiState.update {
        it.copy(
            saveButtonEnabled = false,
            isProgress = true
        )
    }

    // withTimeoutOrNull cancels createDocument and yields null if it has not finished within 60000
    // ms.
    val response = withTimeoutOrNull(60000) {
        identityAndFinanceManager.createDocument(
            phoneNumber = mutableUiState.value.phoneNumber,
            countryCode = mutableUiState.value.phoneCountryCode,
            phoneId = mutableUiState.value.documentId,
            name = mutableUiState.value.phoneName,
            false,
            downloadUrl = null
        )
    }
    when (response) {
        is AddResult.Success -> {
            setSaving(false)
            mutableUiState.update {
                it.copy(
                    saveButtonEnabled = true,
                    isProgress = false
                )
            }

            kpiEventIdentityChanged.logIdentityChanged(
                informationType = SensitiveDataType.PHONE_NUMBER,
                action = if (!mutableUiState.value.documentId.isNullOrEmpty())
                    "edited" else "added",
                success = true
            )

            // The key differs between edit and add, while the resource text passed alongside it is
            // the same for both.
            val message = if (!mutableUiState.value.documentId.isNullOrEmpty()) {
                "SNACKBAR_MESSAGE_DETAIL"
            } else {
                "SNACKBAR_MESSAGE"
            }
            sendEvent(AddPhoneEvent.NavigateBackOnResult(message, resources.getString(R.string.phone_saved)))
        }

        is AddResult.Error -> {
            val severeErrorMessage = response.errorCode.toString()
            setSaving(false)
            // Only the duplicate-number code replaces the sheet title and description; other codes
            // keep whatever texts the state already holds.
            if (response.errorCode == ErrorCode.FAILED_TO_ADD_OR_UPDATE_DUPLICATE_PHONE_NUMBER) {
                mutableUiState.update {
                    it.copy(
                        errorBottomSheetTitle = R.string.save_failed_duplicate_alert_title,
                        errorBottomSheetDesc = R.string.save_failed_duplicate_alert_description
                    )
                }
            }
            kpiEventIdentityChanged.logIdentityChanged(
                informationType = SensitiveDataType.PHONE_NUMBER,
                action = if (!mutableUiState.value.documentId.isNullOrEmpty())
                    "edited" else "added",
                success = false,
                errorDetail = "error while adding phone number: $severeErrorMessage"
            )
            mutableUiState.update { uiState ->
                uiState.copy(
                    saveButtonEnabled = true,
                    isProgress = false,
                    isShowErrorDialog = true
                )
            }
            AddPhoneViewModel.logger.info("error while adding phone number: {}", severeErrorMessage)
        }

        // The timeout case resets only the saving flag.
        null -> {
            setSaving(false)
        }
    }
}
