/*
 * Switches the recovery key UI state to the SAVE_PDF step by copying the current state and setting
 * the download title as the save button label.
 */
package app.recoverykey

import com.att.mobilesecurity.R
import recoverykeymodel.RecoveryKeyViewModel

private class SaveAndPrintFunction(private val receiver: RecoveryKeyViewModel) : () -> Unit {
    override fun invoke() {
        receiver.mutableUiState.value =
            (receiver.uiState.source.value).copy(
                type = RecoveryKeyStep.SAVE_PDF,
                saveButtonLabel = R.string.recovery_key_download_title
            )
    }

}
