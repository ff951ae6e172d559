/*
 * Replaces uiState's value with a copy where only showDismissAlertDialog becomes true; other
 * fields keep their values.
 */
package app.compose.screens

import app.driverlicense2.DriverLicenseDetailsViewModel

class ShowDismissAlertDialogReference(
    private val viewModel: DriverLicenseDetailsViewModel,
) : () -> Unit {
    override fun invoke() {
        val uiState = viewModel.uiState
        uiState.value = uiState.value.copy(showDismissAlertDialog = true)
    }
}
