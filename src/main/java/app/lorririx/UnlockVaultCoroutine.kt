/*
 * Tries to unlock the vault with the master password. On success it hands the file to the view
 * model's import and clears the password error. A false result and an error both set the
 * incorrect-password message, disable the import button, hide the progress drawer and record an
 * unlock failure event. The two failure paths differ only in the logged message: a wrong password
 * logs the same text shown to the user, while an error logs a string formatted from its code and
 * detail.
 */
package app.lorririx

import com.att.mobilesecurity.R
import selsabex.biometric.AlteFenResult

internal class UnlockVaultCoroutine(
    private val viewModel: LorriRixViewModel,
    private val password: String,
    private val filePath: String,
    private val fileName: String,
    private val onUnlocked: () -> Unit
) {
    suspend operator fun invoke() {
        when (val result = viewModel.fileImportHelper.unlockVaultUsingMasterKey(password)) {
            is AlteFenResult.Success -> {
                if (result.result) {
                    // The import is started before the success event is tracked and before the
                    // error is cleared, and onUnlocked is handed on to importFile.
                    viewModel.importFile(filePath, fileName, onUnlocked)
                    viewModel.vaultUnlockEvent.trackVaultUnlockedDefaults()
                    // uiState is read again here, so any fields changed before this line are kept
                    // and only the error is reset.
                    viewModel.mutableUiState.value = viewModel.uiState.value.copy(masterKeyError = "")
                } else {
                    viewModel.mutableUiState.value =
                        viewModel.uiState.value.copy(
                            masterKeyError = viewModel.stringProvider.getString(
                                R.string.import_screen_master_password_is_incorrect
                            ),
                            isImportButtonEnabled = false,
                            showProgressDrawer = false
                        )
                    // The logged message is the same incorrect-password text that was just placed
                    // in masterKeyError.
                    viewModel.vaultUnlockEvent.trackVaultUnlockFailedDefaults(
                        errorMessage = viewModel.stringProvider.getString(
                            R.string.import_screen_master_password_is_incorrect
                        )
                    )
                }
            }
            is AlteFenResult.Error -> {
                viewModel.mutableUiState.value =
                    viewModel.uiState.value.copy(
                        masterKeyError = viewModel.stringProvider.getString(
                            R.string.import_screen_master_password_is_incorrect
                        ),
                        isImportButtonEnabled = false,
                        showProgressDrawer = false
                    )
                // Unlike the wrong-password case, the user still sees the generic message, but the
                // event records the error code and detail.
                viewModel.vaultUnlockEvent.trackVaultUnlockFailedDefaults(
                    errorMessage = viewModel.stringProvider.getFormattedString(
                        R.string.error_code_with_detail,
                        result.errorCode.toString(),
                        result.detail
                    )
                )
            }
        }
    }
}
