/*
 * Callback that reads the current card details state when invoked, not at construction, and
 * navigates to the add-card route built from that state.
 */
package app.finances

import androidx.compose.runtime.State
import androidx.navigation.NavController
import app.creditcard.CreditCardDetailsUiState

class NavigateToFinancesAction(private val navController: NavController,  val state: State<CreditCardDetailsUiState>): () -> Unit {
    override fun invoke() {
        navigateToFinances(navController, state.value)
    }
}
