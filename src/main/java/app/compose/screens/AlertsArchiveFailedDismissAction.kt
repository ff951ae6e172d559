/*
 * Hides the archive-failed drawer by writing a copy of the state with that flag cleared, retrying
 * the compare-and-set until it lands on the latest value.
 */
package app.compose.screens

import app.alerts2.HealthInsuranceDetailsUiState

internal class AlertsArchiveFailedDismissAction(private val receiver: app.alerts2.HealthInsuranceDetailsViewModel) : () -> Unit {
    override fun invoke() {
        val vm = receiver
        val uiState = vm.mutableUiState
        var current: HealthInsuranceDetailsUiState
        do {
            current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(showArchiveFailedDrawer = false)))
    }
}
