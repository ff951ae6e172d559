package app.velmerio

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.masterkey.setup.MasterKeySetupViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the arguments for VelmeRioInputView. Every call renders with the values given at
 * construction, not values read later.
 */
class VelmeRioInputContent(
    private val scope: CoroutineScope,
    private val uiState: VelmeRioUiState,
    private val viewModel: MasterKeySetupViewModel,
    private val keyboardController: SoftwareKeyboardController?,
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        VelmeRioInputView(
            scope = scope,
            uiState = uiState,
            viewModel = viewModel,
            keyboardController = keyboardController,
            modifier = modifier
        )
    }
}
