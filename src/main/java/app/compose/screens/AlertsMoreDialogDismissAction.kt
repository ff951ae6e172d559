/*
 * Clears the more-button dialog flag with a compare-and-set retry loop, keeping every other field
 * of the state as it was last read.
 */
package app.compose.screens

import app.alerts2.HealthInsuranceDetailsUiState

internal class AlertsMoreDialogDismissAction(private val receiver: app.alerts2.HealthInsuranceDetailsViewModel) : () -> Unit {
    override fun invoke() {
        val vm = receiver
        val uiState = vm.mutableUiState
        var current: HealthInsuranceDetailsUiState
        do {
            current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(showMoreButtonDialog = false)))
    }
}
