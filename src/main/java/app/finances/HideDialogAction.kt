/*
 * No-argument callback that hides the add-bank-account error dialog by setting its flag to false.
 */
package app.finances

import app.bankaccount.AddBankAccountViewModel

class HideDialogAction(private val viewModel: AddBankAccountViewModel): () -> Unit {
    override fun invoke() {
        viewModel.setShowErrorDialog(false)
    }
}
