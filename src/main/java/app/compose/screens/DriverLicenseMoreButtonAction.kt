/*
 * Turns on the more-button dialog by writing a copy of the current state with showMoreButtonDialog
 * set.
 */
package app.compose.screens

internal class DriverLicenseMoreButtonAction(private val receiver: app.driverlicense2.DriverLicenseDetailsViewModel) : () -> Unit {
    override fun invoke() {
        val uiState = receiver.uiState
        uiState.value = uiState.value.copy(showMoreButtonDialog = true)
    }
}
