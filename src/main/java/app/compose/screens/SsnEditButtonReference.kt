/*
 * Handles the SSN edit button. It clears the edit dialog dismissed flag in a compare-and-set retry
 * loop, then shows the no-network state when offline or sends an edit event with the current
 * document id and SSN.
 */
package app.compose.screens

import app.ssn.details.SsnDetailsViewModel
import app.ssn.details.SsnNavigationEvent

internal class SsnEditButtonReference(
    private val receiver: SsnDetailsViewModel,
) : Function0<Unit> {

    override fun invoke() {
        while (true) {
            val old = this.receiver.uiState.value
            val updated = old.copy(onEditButtonDialogDismissed = false)
            if (this.receiver.uiState.compareAndSet(old, updated)) break
        }

        if (!this.receiver.networkConnectivityObserver.isConnected()) {
            this.receiver.setShowNoNetwork(true)
        } else {
            // uiState is read separately for each field, so each value comes from the state
            // current at its own read.
            this.receiver.sendEvent(
                SsnNavigationEvent.NavigateToEdit(
                    documentId = this.receiver.uiState.value.documentId,
                    ssnNumber = this.receiver.uiState.value.ssnNumber
                )
            )
        }
    }
}
