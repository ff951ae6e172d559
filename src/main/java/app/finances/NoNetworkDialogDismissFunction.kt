/*
 * Callback that clears the credit card details view model's no-network flag through
 * setNoNetwork(false).
 */
package app.finances

import app.creditcard.CreditCardDetailsViewModel

class NoNetworkDialogDismissFunction
constructor(
    private val viewModel: CreditCardDetailsViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.setNoNetwork(false)
    }
}
