package app.finances

import addcreditcard.CreditCardUiEvent
import androidx.compose.runtime.State
import androidx.navigation.NavController

class NavEventHandler(
    private val navController: NavController,
    private val isBlocked: State<Boolean>,
) : (CreditCardUiEvent) -> Unit {
    /**
     * Plain back is skipped while isBlocked is true. The result variant stores the message under
     * messageKey and never consults isBlocked.
     */
    override fun invoke(uiEvent: CreditCardUiEvent) {
        if (uiEvent is CreditCardUiEvent.NavigateBack) {
            if (isBlocked.value.not()) {
                navController.B()
            }
        } else if (uiEvent is CreditCardUiEvent.NavigateBackOnResult) {
            navController.u()?.savedStateHandle
                ?.e(uiEvent.message, uiEvent.messageKey)
            navController.C()
        }
    }
}
