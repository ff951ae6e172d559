/*
 * Clears the breachArchived flag through an atomic update of the mutable UI state flow.
 */
package app.compose.screens

import app.alerts2.HealthInsuranceDetailsViewModel
import kotlinx.coroutines.flow.update

class KeepBreachAlertRef(private val receiver: HealthInsuranceDetailsViewModel) : () -> Unit {
    override fun invoke() {
        receiver.mutableUiState.update { it.copy(breachArchived = false) }
    }
}
