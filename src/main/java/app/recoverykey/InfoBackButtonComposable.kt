package app.recoverykey

import androidx.compose.material3.t4_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import components.BackButton
import recoverykeymodel.RecoveryKeyViewModel
import app.animation.ComposeHelpers

@Composable
private fun InfoBackButtonComposable(viewModel: RecoveryKeyViewModel) {
    BackButton(
        Modifier.testTag("RecoveryKeyScreenInfoBackButton"),
        ComposeHelpers.getPrimaryColor(t4_2.a),
        InfoBackClickFunction(viewModel)
    )
}
