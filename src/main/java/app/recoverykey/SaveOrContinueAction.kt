/*
 * Acts on the uiState captured at construction. On the SAVE_PDF step, it calls
 * onInfoContinueClicked and launches pdfLauncher with a suggested file name. On any other step, it
 * only calls onInfoContinueClicked.
 */
package app.recoverykey

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import recoverykeymodel.RecoveryKeyViewModel

private class SaveOrContinueAction(
    private val uiState: RecoveryKeyUiState,
    private val viewModel: RecoveryKeyViewModel,
    private val pdfLauncher: ManagedActivityResultLauncher<String, Uri>
) : () -> Unit {
    override fun invoke() {
        if (uiState.type == RecoveryKeyStep.SAVE_PDF) {
            viewModel.onInfoContinueClicked()
            pdfLauncher.launch("AA_recovery_key.pdf")
        }else{
            InfoContinueFunction(viewModel).invoke()
        }
    }

}
