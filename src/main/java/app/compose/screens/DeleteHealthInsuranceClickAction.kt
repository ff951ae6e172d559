/*
 * Handles a tap on delete health insurance. With no connection it shows the no-network state;
 * otherwise it logs the prompt screen event and opens the delete confirmation dialog.
 */
package app.compose.screens

import app.account.AppScreen
import app.alerts2.HealthInsuranceDetailsViewModel

class DeleteHealthInsuranceClickAction(
    private val receiver: HealthInsuranceDetailsViewModel
) : () -> Unit {
    override fun invoke() {
        val self = receiver
        // Offline returns early, so neither the analytics event nor the dialog happens.
        if (!self.networkConnectivityObserver.isConnected) {
            self.showNoNetwork(true)
            return
        }
        val eventParam = AppScreen.HEALTH_INSURANCE_DETAILS.value
        self.idAndPasswordAnalyticsEvent.logScreenEvent(
            eventParam,
            "delete health insurance confirmation prompt",
            null
        )
        // copy keeps every other field of the current state and only turns the dialog flag on.
        self.mutableUiState.value = self.mutableUiState.value.copy(
            showDeleteDialog = true
        )
    }
}
