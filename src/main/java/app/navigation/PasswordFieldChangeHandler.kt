/*
 * Handles edits to the export file password. It stores the new value and, for JSON export,
 * compares it with the confirmation field. It then sets or clears the mismatch error and derives
 * the export button's enabled state from the result.
 */
package app.navigation

import com.att.mobilesecurity.R
import com.peltara.sdkdatavaultsecurity.models.ExportDataFormat
import kotlinx.coroutines.flow.update
import quaretor.QuareTorDataViewModel

internal class PasswordFieldChangeHandler(private val viewModel: QuareTorDataViewModel) : Function1<String, Unit> {
    override fun invoke(filePassword: String) = with(viewModel) {
        mutableUiState.value = uiState.value.copy(filePassword = filePassword)
        mutableUiState.apply {
            // Both values are read after the new password is stored, so originalPassword is the
            // text just typed.
            val confirmedPassword = uiState.value.filePasswordConfirm
            val originalPassword = uiState.value.filePassword
            var isValidResult = true
            // For any format other than JSON no comparison is made, isValidResult stays true and
            // export ends up enabled.
            if (uiState.value.exportDataFormat == ExportDataFormat.JSON) {
                if (confirmedPassword != originalPassword) {
                    mutableUiState.update { state ->
                        state.copy(
                            filePasswordConfirmError = resourceProvider.getString(R.string.passwords_do_not_match),
                            isFilePasswordConfirmValid = false,
                            isExportEnabled = false
                        )
                    }
                } else {
                    mutableUiState.update { state ->
                        state.copy(
                            isFilePasswordConfirmValid = true,
                            filePasswordConfirmError = ""
                        )
                    }
                }
                // Both fields empty count as matching, so the error is cleared, yet the result is
                // still false because the confirmation must be non-empty.
                isValidResult = (!confirmedPassword.isEmpty() && confirmedPassword == originalPassword)
            }
            // The result is kept in isValidationInProgress, and the last update copies it into
            // isExportEnabled on every path.
            isValidationInProgress = isValidResult
        }
        mutableUiState.update { state ->
            state.copy(isExportEnabled = isValidationInProgress)
        }
    }
}
