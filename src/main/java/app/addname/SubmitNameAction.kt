/*
 * Save action: it hides the keyboard, then shows the no-network alert when offline, or else turns
 * progress on and starts the save.
 */
package app.addname

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SubmitNameAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val viewModel: AddNameViewModel,
) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        if (!viewModel.networkConnectivityObserver.isConnected()) {
            viewModel.setShowNoNetworkAlert(true)
        } else {
            // Progress is switched on before the launch, so it is already set while
            // SaveBasicInfoCoroutine runs on the view model's dispatcher.
            viewModel.setProgress(true)

            viewModel.viewModelScope.launch(
                viewModel.dispatcher,
                block = SaveBasicInfoCoroutine(viewModel, null)
            )
        }
    }
}
