/*
 * No-argument callback that reports the archive-failed dialog as dismissed to the credit card
 * details view model.
 */
package app.finances

import app.creditcard.CreditCardDetailsViewModel

class ArchiveFailedDismissViewRef(private val viewModel: CreditCardDetailsViewModel):
    () -> Unit {
    override fun invoke() {
        viewModel.onArchiveFailedDialogDismissed()
    }
}
