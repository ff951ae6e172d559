/*
 * Routes credit card ui events to navigation. A plain back is ignored while isBlocked is true. A
 * back-with-result first stores the message in the previous entry's saved state and then pops.
 */
package app.finances

import addcreditcard.CreditCardUiEvent
import androidx.compose.runtime.State
import androidx.navigation.NavController

class NavEventHandler(
    private val navController: NavController,
    private val isBlocked: State<Boolean>,
) : (CreditCardUiEvent) -> Unit {
    override fun invoke(uiEvent: CreditCardUiEvent) {
        if (uiEvent is CreditCardUiEvent.NavigateBack) {
            if (isBlocked.value.not()) {
                navController.navigateUp()
            }
        } else if (uiEvent is CreditCardUiEvent.NavigateBackOnResult) {
            navController.previousBackStackEntry?.savedStateHandle?.set(uiEvent.messageKey, uiEvent.message)
            navController.popBackStack()
        }
    }
}
