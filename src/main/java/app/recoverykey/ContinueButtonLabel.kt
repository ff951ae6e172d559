/*
 * Renders the continue button text: the continue label while the step is SAVE_PDF, and the done
 * label for every other step.
 */
package app.recoverykey

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R

@Composable
private fun RowScope.ContinueButtonLabel(uiState : RecoveryKeyUiState) {
    Text(
        stringResource(
            if (
                (uiState.type == RecoveryKeyStep.SAVE_PDF)
            ) R.string.ob_button_continue
            else R.string.done
        )
    )
}
