/*
 * Hides the credit card delete dialog by copying financeState with showCreditCardDeleteDialog set
 * to false, leaving the other fields unchanged.
 */
package app.finances

private class CreditCardDeleteDismissedReference(private val viewModel: IdentityViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.financeState.value =
            viewModel.financeState.value.copy(showCreditCardDeleteDialog = false)
    }
}
