/*
 * Closes the go-to-SMS dialog first; then, only when the device is offline, it opens the delete
 * dialog.
 */
package app.finances

import breachalert.BreachAlertViewModel

class KeepBreachAlertFunction2(private val receiver: BreachAlertViewModel) : () -> Unit {
    override fun invoke() {
        receiver.uiState.value = receiver.uiState.value.copy(isShowingGoToSmsScreenDialog = false)

        if (!receiver.networkConnectivityObserver.isConnected()) {
            receiver.setDeleteDialogVisible(true)
        }
    }
}
