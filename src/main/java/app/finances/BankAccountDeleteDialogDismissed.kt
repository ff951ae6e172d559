/*
 * Hides the bank account delete dialog by writing a copy of the identity state with
 * showBankAccountDeleteDialog false.
 */
package app.finances

class BankAccountDeleteDialogDismissed(
    private val viewModel: IdentityViewModel
) : () -> Unit {
        override fun invoke() {
        val idAndPasswordState = viewModel.idAndPasswordState
        idAndPasswordState.value = idAndPasswordState.value.copy(showBankAccountDeleteDialog = false)
    }
}
