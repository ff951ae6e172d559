/*
 * Hides the delete dialog by writing a copy of the view model's UI state with showDeleteDialog set
 * to false.
 */
package app.compose.screens

import app.driverlicense2.DriverLicenseDetailsViewModel

class DeleteDialogDismissedRef(private val viewModel: DriverLicenseDetailsViewModel) : () -> Unit {
    override fun invoke() {
        val value = viewModel.uiState
        value.value = value.value.copy(showDeleteDialog = false)
    }
}
