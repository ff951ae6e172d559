/*
 * No-argument callback that hides the bank account delete dialog by calling
 * setDeleteDialogVisible(false).
 */
package app.finances

import app.bankaccount2.BankAccountDetailsViewModel

class NoNetworkDismissRef(private val viewModel: BankAccountDetailsViewModel):
    () -> Unit {
    override fun invoke() {
        viewModel.setDeleteDialogVisible(false)
    }
}
