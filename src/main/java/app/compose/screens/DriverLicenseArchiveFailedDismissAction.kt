/*
 * Clears showArchiveFailedDrawer on the driver license state, retrying the compare-and-set until
 * it applies to the latest value.
 */
package app.compose.screens

import app.driverlicense2.DriverLicenseDetailsUiState

internal class DriverLicenseArchiveFailedDismissAction(private val receiver: app.driverlicense2.DriverLicenseDetailsViewModel) : () -> Unit {
    override fun invoke() {
        val uiState = receiver.uiState
        var current: DriverLicenseDetailsUiState
        do {
            current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(showArchiveFailedDrawer = false)))
    }
}
