/*
 * Builds the add-credit-card route from a card details UI state and navigates to it. Also defines
 * the package-level logger that NavigationEventHandler uses for unhandled events.
 */
package app.finances

import androidx.navigation.NavController
import app.creditcard.CreditCardDetailsUiState
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider
import app.navigation.Screen
import com.peltara.shaded.slf4j.Logger

val logger: Logger = LoggerProvider.getLogger("FinancesGraph")

fun navigateToFinances(navController: NavController, uiState: CreditCardDetailsUiState) {
    // Expiry slashes become dashes, so "12/27" is passed as "12-27". A null expiry is passed as an
    // empty string.
    val route = Screen.AddCreditCardScreen.instance.buildRoute(
        uiState.documentId,
        uiState.label,
        uiState.cardHolder,
        uiState.creditCardNumber,
        uiState.securityCode,
        uiState.pin,
        uiState.dateOfExpiry?.let { it.replace('/', '-') }.orEmpty()
    )
    navController.navigate(route)
}
