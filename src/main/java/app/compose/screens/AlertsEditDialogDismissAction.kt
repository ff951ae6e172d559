/*
 * Closes the more-button dialog and opens the edit drawer in one state copy, so both flags change
 * in a single write, retried until compare-and-set succeeds.
 */
package app.compose.screens

import app.alerts2.HealthInsuranceDetailsUiState

internal class AlertsEditDialogDismissAction(private val receiver: app.alerts2.HealthInsuranceDetailsViewModel) : () -> Unit {
    override fun invoke() {
        val vm = receiver
        val uiState = vm.mutableUiState
        var current: HealthInsuranceDetailsUiState
        do {
            current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(showMoreButtonDialog = false, showEditButtonDrawer = true)))
    }
}
