/*
 * Acts as a no-argument callback. When the presenter reports being online, it sets the
 * unknown-sender dialog state to true. Otherwise it asks the presenter to set
 * always-allow-contacts. With a null presenter it does nothing.
 */
package app.fenvozo

import androidx.compose.runtime.MutableState

import app.calls.dashboard.ElroRioDashboardPresenter

class PermissionCheckAction(
    private val unKnownSenderDialogState: MutableState<Boolean>,
    private val presenter: ElroRioDashboardPresenter?
) : () -> Unit {

    override fun invoke() {
        if (presenter?.networkConnectivityObserver?.isOnline() == true) {
            unKnownSenderDialogState.value = true
        } else {
            presenter?.setAlwaysAllowContactsState(statusChange = true)
        }
    }
}
