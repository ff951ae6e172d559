/*
 * Callable that forwards each call to the bank account details view model's onDeleteButtonClick.
 */
package app.finances

import app.bankaccount2.BankAccountDetailsViewModel

class OnDeleteButtonClickFunction(private val viewModel: BankAccountDetailsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onDeleteButtonClick()
    }
}
