/*
 * Draws the up button for the master-key login screen with a test tag and the theme's surface
 * colour, and its click runs DismissIfNotInProgressAction.
 */
package app.masterkey.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.ui2.UpIconButton
import androidx.compose.material3.MaterialTheme

@Composable
fun MasterKeyLoginBackButtonContent(
    uiState: LoginWithMasterKeyUiState,
    onResult: (Boolean) -> Unit
) = run {
    // The action is remembered per state and callback, so a new one is built whenever uiState
    // changes and its isProgress check stays current.
    val onClick = remember(uiState, onResult) { DismissIfNotInProgressAction(uiState, onResult) }
    UpIconButton(
        Modifier.testTag("MasterKeyLoginScreenBackButton"),
        MaterialTheme.colorScheme.surface,
        onClick
    )
}
