/*
 * A composable class that holds the scope, UI state, view model, keyboard controller and modifier.
 * When invoked, it renders PasswordFields with them in that order.
 */
package app.masterkey.setup

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope

internal class MasterKeyInputContent(
    private val scope: CoroutineScope,
    private val state: MasterKeySetupUiState,
    private val viewModel: MasterKeySetupViewModel,
    private val keyboardController: SoftwareKeyboardController?,
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        PasswordFields(
            scope,
            state,
            viewModel,
            keyboardController,
            modifier
        )
    }
}
