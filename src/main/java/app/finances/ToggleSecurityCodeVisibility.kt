/*
 * Flips whether the security code is hidden, after first reporting a view of CREDIT_CARD_SEC_CODE
 * through trackView. The report runs on every toggle, whether the code is being shown or hidden.
 */
package app.finances

import app.account.UiElementType
import app.creditcard.CreditCardDetailsViewModel
import kotlinx.coroutines.flow.update

class ToggleSecurityCodeVisibility(
    private val viewModel: CreditCardDetailsViewModel
) : () -> Unit {
        override fun invoke() {
        CreditCardDetailsViewModel.trackView(viewModel, UiElementType.CREDIT_CARD_SEC_CODE.type)
        // update reads and writes the flag in one atomic step, so two quick toggles both take
        // effect.
        viewModel.uiStateFlow.update { it.copy(hideSecurityCode = !it.hideSecurityCode) }
    }
}
