/*
 * Closes the SSN delete dialog by copying the UI state with showDeleteDialog set to false.
 */
package app.compose.screens

import app.ssn.details.SsnDetailsViewModel

internal class SsnDeleteDismissRef(private val viewModel: SsnDetailsViewModel) : Function0<Unit> {
    public override fun invoke() {
        viewModel.uiState.value =
            viewModel.uiState.value
                .copy(showDeleteDialog = false)
    }
}
