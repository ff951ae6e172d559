/*
 * No-argument callback that reports the archive-failed dialog as dismissed to the bank account
 * details view model.
 */
package app.finances

import app.bankaccount2.BankAccountDetailsViewModel

class ArchiveFailedDismissRef(private val viewModel: BankAccountDetailsViewModel):
    () -> Unit {
    override fun invoke() {
        viewModel.onArchiveFailedDialogDismissed()
    }
}
