/*
 * Sets showDismissBreachAlertDialog to true in the health insurance details state through an
 * atomic update of the mutable flow.
 */
package app.compose.screens

import app.alerts2.HealthInsuranceDetailsViewModel
import kotlinx.coroutines.flow.update

class ShowDismissAlertRef(private val viewModel: HealthInsuranceDetailsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.mutableUiState.update { state ->
            state.copy(showDismissBreachAlertDialog = true)
        }
    }
}
