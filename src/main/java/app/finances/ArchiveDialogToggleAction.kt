/*
 * Boolean callback that ignores its argument and tells the bank account details model the
 * archive-failed dialog was dismissed.
 */
package app.finances

import app.bankaccount2.BankAccountDetailsViewModel

class ArchiveDialogToggleAction(private val model: BankAccountDetailsViewModel): (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        model.onArchiveFailedDialogDismissed()
    }
}
