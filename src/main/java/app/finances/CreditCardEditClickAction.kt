/*
 * Handles Edit on the credit card details screen. Without a network connection it sets the
 * no-network flag and stays on the screen. Otherwise it records the Edit click and navigates
 * through navigateToFinances with the current card state.
 */
package app.finances

import androidx.compose.runtime.State
import androidx.navigation.NavController
import app.creditcard.CreditCardDetailsUiState
import app.creditcard.CreditCardDetailsViewModel

internal class CreditCardEditClickAction(
    private val creditCardViewModel: CreditCardDetailsViewModel,
    private val navController: NavController,
    private val cardState: State<CreditCardDetailsUiState>,
) : () -> Unit {
    override fun invoke() {
        if (!creditCardViewModel.networkConnectivityObserver.isConnected()) {
            creditCardViewModel.setNoNetwork(true)
        } else {
            creditCardViewModel.trackClick("Edit", "edit credit card details screen")
            // cardState is read at click time, so the latest card details are passed.
            navigateToFinances(navController, cardState.value)
        }
    }
}
