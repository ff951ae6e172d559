/*
 * Runs when the user confirms deleting a bank account: it records the Delete click for analytics,
 * then asks the view model to delete.
 */
package app.finances

import app.bankaccount2.BankAccountDetailsViewModel

private class BankAccountDeleteConfirmAction(
    private val bankAccountViewModel: BankAccountDetailsViewModel
) : () -> Unit {
    override fun invoke() {
        bankAccountViewModel.trackButtonClicked(
            "Delete",
            "delete bank account confirmation prompt"
        )
        // Tracking runs first, so the click is recorded before deletion starts.
        bankAccountViewModel.onDeleteBankAccountClicked()
    }
}
