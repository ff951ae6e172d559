/*
 * The screen content entry passes its state, view model and PDF launcher unchanged to
 * RecoveryKeyDownloadScreen.
 */
package app.recoverykey

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composable
import recoverykeymodel.RecoveryKeyViewModel

@Composable
private fun RecoveryKeyScreenContent(
    uiState: RecoveryKeyUiState,
    viewModel: RecoveryKeyViewModel,
    pdfLauncher: ManagedActivityResultLauncher<String, Uri>
) {
    RecoveryKeyDownloadScreen(uiState, viewModel, pdfLauncher)
}
