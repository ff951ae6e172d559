/*
 * Delete handler for the bank account details view model, used as a () -> Unit. It marks the
 * delete dialog visible, then launches DeleteBankAccountAction in the view model's scope on its
 * dispatcher.
 */
package app.finances

import androidx.lifecycle.viewModelScope
import app.bankaccount2.BankAccountDetailsViewModel
import app.bankaccount2.DeleteBankAccountAction
import kotlinx.coroutines.launch

class DeleteBankAccountReference(private val receiver: BankAccountDetailsViewModel) : () -> Unit {

    override fun invoke() {
        receiver.setDeleteDialogVisible(visible = true)
        receiver.viewModelScope.launch(
            receiver.dispatcher,
            block = DeleteBankAccountAction(
                viewModel = receiver
            )
        )
    }
}
