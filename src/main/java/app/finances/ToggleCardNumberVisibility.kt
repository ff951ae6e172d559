/*
 * Flips whether the card number is hidden, after first reporting a view of CREDIT_CARD_NUMBER
 * through trackView. The report runs on every toggle, whether the number is being shown or hidden.
 */
package app.finances

import app.account.UiElementType
import app.creditcard.CreditCardDetailsViewModel
import kotlinx.coroutines.flow.update

class ToggleCardNumberVisibility(
    private val viewModel: CreditCardDetailsViewModel
) : () -> Unit {
        override fun invoke() {
        CreditCardDetailsViewModel.trackView(viewModel, UiElementType.CREDIT_CARD_NUMBER.type)
        // update reads and writes the flag in one atomic step, so two quick toggles both take
        // effect.
        viewModel.uiStateFlow.update { it.copy(hideCreditCardNumber = !it.hideCreditCardNumber) }
    }
}
