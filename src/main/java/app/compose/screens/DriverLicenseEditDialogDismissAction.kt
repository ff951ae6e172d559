/*
 * Swaps the more-button dialog for the edit drawer in a single state copy, retried with
 * compare-and-set if the state changed in the meantime.
 */
package app.compose.screens

import app.driverlicense2.DriverLicenseDetailsUiState

internal class DriverLicenseEditDialogDismissAction(private val receiver: app.driverlicense2.DriverLicenseDetailsViewModel) : () -> Unit {
    override fun invoke() {
        val uiState = receiver.uiState
        var current: DriverLicenseDetailsUiState
        do {
            current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(showMoreButtonDialog = false, showEditButtonDrawer = true)))
    }
}
