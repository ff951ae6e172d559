/*
 * Clears the add-bank-account message by setting messageId to 0 through an atomic update of the
 * view model's UI state flow.
 */
package app.finances

import app.bankaccount.AddBankAccountViewModel
import kotlinx.coroutines.flow.update

class ResetStateFunction(private val viewModel: AddBankAccountViewModel): () -> Unit {
    override fun invoke() {
        viewModel.uiState.update {
            it.copy(
                messageId = 0
            )
        }
    }
}
