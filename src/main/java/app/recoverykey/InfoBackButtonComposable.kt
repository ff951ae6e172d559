package app.recoverykey

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.ui2.UpIconButton
import recoverykeymodel.RecoveryKeyViewModel
import app.animation.ComposeHelpers
import androidx.compose.material3.MaterialTheme
import theme.primaryColor

@Composable
private fun InfoBackButtonComposable(viewModel: RecoveryKeyViewModel) {
    UpIconButton(
        Modifier.testTag("RecoveryKeyScreenInfoBackButton"),
        MaterialTheme.primaryColor,
        InfoBackClickFunction(viewModel)
    )
}
