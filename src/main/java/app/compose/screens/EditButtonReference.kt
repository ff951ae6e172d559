/*
 * Handles the edit button on the health insurance details screen. It clears the edit dialog
 * dismissed flag, then either shows the no-network state or sends an edit navigation event
 * carrying the current document fields.
 */
package app.compose.screens

import app.alerts2.HealthInsuranceDetailsViewModel
import app.alerts2.InsuranceDetailsNavEvent

internal class EditButtonReference(
    private val receiver: HealthInsuranceDetailsViewModel,
) : Function0<Unit> {

    override fun invoke() {
        // Retrying compare-and-set, so the flag change is not lost to a concurrent state update.
        while (true) {
            val old = this.receiver.uiState.value
            val updated = old.copy(onEditButtonDialogDismissed = false)
            if (this.receiver.uiState.compareAndSet(old, updated)) break
        }

        if (!this.receiver.networkConnectivityObserver.isConnected()) {
            this.receiver.setShowNoNetwork(true)
        } else {
            val uiValue = this.receiver.uiState.value
            // A provider name that is empty or exactly "N/A" is sent as null; any other value
            // passes through unchanged.
            this.receiver.sendEvent(
                InsuranceDetailsNavEvent.NavigateToEdit(
                    documentId = uiValue.documentId,
                    insuranceNumber = uiValue.healthInsuranceNumber,
                    providerName = uiValue.medicalProviderName?.takeIf { it.length > 0 && it != "N/A" },
                    skippedValidation = uiValue.skippedValidation,
                    monitoringGuid = uiValue.monitoringGuid
                )
            )
        }
    }
}
