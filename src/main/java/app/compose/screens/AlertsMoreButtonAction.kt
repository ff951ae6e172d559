/*
 * Turns on the more-button dialog; the compare-and-set loop rereads the state and retries if
 * another write lands in between.
 */
package app.compose.screens

import app.alerts2.HealthInsuranceDetailsUiState

internal class AlertsMoreButtonAction(private val receiver: app.alerts2.HealthInsuranceDetailsViewModel) : () -> Unit {
    override fun invoke() {
        val vm = receiver
        val uiState = vm.mutableUiState
        var current: HealthInsuranceDetailsUiState
        do {
            current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(showMoreButtonDialog = true)))
    }
}
