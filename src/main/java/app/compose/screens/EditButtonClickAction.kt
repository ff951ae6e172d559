/*
 * Handles the edit tap on driver license details. It clears the dismissed-dialog flag, then either
 * shows no-network or sends a NavigateToEdit event built from the current state. Placeholder
 * values in the state are turned into nulls before they go into the event.
 */
package app.compose.screens

import app.driverlicense2.DriverLicenseDetailsEvent
import app.driverlicense2.DriverLicenseDetailsViewModel
import kotlinx.coroutines.flow.update

class EditButtonClickAction(
    private val receiver: DriverLicenseDetailsViewModel
) : () -> Unit {
    override fun invoke() {
        val self = receiver
        // reset dialog flag
        self.uiState.update { it.copy(onEditButtonDialogDismissed = false) }
        if (!self.networkConnectivityObserver.isConnected) {
            self.showNoNetwork(true)
        } else {
            // This read happens after the update above, so it sees the cleared flag.
            val state = self.uiState.value
            // Country name, code and state become null when empty or "N/A"; for example "N/A" or
            // "" gives null, while "Texas" passes through. The expiration date drops only "N/A",
            // and monitoringGuid drops only an empty string.
            val event = DriverLicenseDetailsEvent.NavigateToEdit(
                documentId = state.documentId,
                documentNumber = state.driverLicenseNumber,
                documentIssuingCountryName = state.countryName
                    ?.takeUnless { it.isEmpty() || it == "N/A" },
                documentIssuingCountryCode = state.countryCode
                    ?.takeUnless { it.isEmpty() || it == "N/A" },
                documentIssuingState = state.stateName
                    ?.takeUnless { it.isEmpty() || it == "N/A" },
                documentExpirationDate = state.expirationDate
                    ?.takeUnless { it == "N/A" },
                monitoringGuid = state.monitoringGuid
                    ?.takeUnless { it.isEmpty() },
                skippedValidation = state.skippedValidation
            )
            self.sendEvent(event)
        }
    }
}
