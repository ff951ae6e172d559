/*
 * Boolean callback that ignores its argument and tells the credit card details model the
 * archive-failed dialog was dismissed.
 */
package app.finances

import app.creditcard.CreditCardDetailsViewModel

class ArchiveDialogToggleViewAction(private val viewModel: CreditCardDetailsViewModel): (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        viewModel.onArchiveFailedDialogDismissed()
    }
}
