/*
 * When connected, this sets progress, rewrites the UI state and launches SaveSsnCoroutine on the
 * model's dispatcher; when offline, it only raises the no-network alert.
 */
package app.compose.screens

import app.vellerix.VelleRixViewModel
import app.vellerix.SaveSsnCoroutine
import app.support.AppUtils
import kotlinx.coroutines.launch

class DeleteDriverLicenseClickAction(private val model: VelleRixViewModel) : () -> Unit {
    override fun invoke() {
        if (model.networkConnectivityObserver.isConnected) {
            model.setProgress(true)
            model.uiStateFlow.value = model.uiStateReadOnly.value.copy(isProgress = false, isSaveButtonEnabled = true)
            // The coroutine runs in the model's view-model scope and is launched after both state
            // writes above.
            AppUtils.getViewModelScope(model)
                .launch(model.dispatcher, block = SaveSsnCoroutine(model))
        } else {
            model.setNoNetworkAlert(true)
        }
    }
}
