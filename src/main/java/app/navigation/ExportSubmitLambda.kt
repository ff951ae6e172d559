/*
 * Submit callback for phone details. It first clears validationError; then, with no network, it
 * shows the error, and otherwise it sends a NavigateToEdit event built from the current state.
 */
package app.navigation

import app.phonedetails.PhoneDetailsNavEvent
import app.phonedetails.PhoneDetailsUiState
import app.phonedetails.PhoneDetailsViewModel

class ExportSubmitLambda(
    val viewModel: PhoneDetailsViewModel
) : () -> Unit {
    override fun invoke() {
        val uiState = viewModel.uiState
        // The compare-and-set is retried until it succeeds, so a concurrent state change between
        // the read and the write is not lost.
        while (true) {
            val currentState = uiState.value
            val updated = uiState.compareAndSet(
                currentState,
                (currentState as PhoneDetailsUiState).copy(validationError = null)
            )
            if (updated) {
                break
            }
        }
        if (!viewModel.networkConnectivityObserver.isConnected()) {
            viewModel.setErrorVisible(true)
        } else {
            // State is reread after the loop, so the event reflects the state with validationError
            // already cleared.
            val state = uiState.value as PhoneDetailsUiState
            val documentId = state.documentId
            val phoneNumber = state.phoneNumber
            val phoneCountryCode = state.phoneCountryCode
            var phoneName = state.phoneName
            // Both "N/A" and an empty name are sent as "NO_VALUE": a phoneName of "" becomes
            // "NO_VALUE", while "Home" passes through unchanged.
            if (phoneName == "N/A" || phoneName.length == 0) {
                phoneName = "NO_VALUE"
            }
            val monitoringGuid = state.monitoringGuid
            val skippedValidation = state.skippedValidation
            viewModel.sendEvent(
                PhoneDetailsNavEvent.NavigateToEdit(
                    documentId,
                    phoneNumber,
                    phoneCountryCode,
                    phoneName,
                    monitoringGuid,
                    skippedValidation
                )
            )
        }
    }
}
