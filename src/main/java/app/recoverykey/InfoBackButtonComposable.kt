/*
 * Draws the info screen's back button with a test tag and the theme's primary color. A click runs
 * InfoBackClickFunction, which forwards to the view model's onInfoContinueClicked.
 */
package app.recoverykey

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.ui2.UpIconButton as BackButton
import recoverykeymodel.RecoveryKeyViewModel
import app.animation.ComposeHelpers

@Composable
private fun InfoBackButtonComposable(viewModel: RecoveryKeyViewModel) {
    BackButton(
        Modifier.testTag("RecoveryKeyScreenInfoBackButton"),
        ComposeHelpers.getPrimaryColor(MaterialTheme),
        InfoBackClickFunction(viewModel)
    )
}
