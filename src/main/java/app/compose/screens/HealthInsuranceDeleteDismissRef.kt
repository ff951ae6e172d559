/*
 * Closes the health insurance delete dialog by copying the UI state with showDeleteDialog set to
 * false.
 */
package app.compose.screens

import app.alerts2.HealthInsuranceDetailsViewModel

internal class HealthInsuranceDeleteDismissRef(private val viewModel: HealthInsuranceDetailsViewModel) :
    Function0<Unit> {
    public override fun invoke() {
        viewModel.mutableUiState.value =
            viewModel.mutableUiState.value
                .copy(showDeleteDialog = false)
    }
}
