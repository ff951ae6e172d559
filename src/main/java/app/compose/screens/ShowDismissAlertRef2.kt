/*
 * Shows the dismiss-breach dialog by writing a copy of the SSN details state with that flag set to
 * true.
 */
package app.compose.screens

import app.ssn.details.SsnDetailsViewModel

class ShowDismissAlertRef2(private val viewModel: SsnDetailsViewModel) : () -> Unit {
    override fun invoke() {
        val state = viewModel.uiState
        state.value = state.value.copy(showDismissBreachAlertDialog = true)
    }
}
