/*
 * A thin wrapper that forwards its arguments to RecoveryKeyScreen, with the view model first and
 * the UI state last.
 */
package app.recoverykey

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import recoverykeymodel.RecoveryKeyViewModel

@Composable
internal fun RecoveryKeyScreenWithModifier(viewModel: RecoveryKeyViewModel, modifier: Modifier, uiState: RecoveryKeyUiState) {
        RecoveryKeyScreen(viewModel, modifier, uiState)
}
