/*
 * Renders BankAccountCard from the given state, passing the delete callback before the dismiss
 * callback by position.
 */
package app.bankaccount2

import androidx.compose.runtime.Composable

class BankAccountDetailsDeleteContent(
    private val changedFlags: Int,
    private val state: BankAccountDetailsUiState,
    private val onDeleteClick: () -> Unit,
    private val onDismissClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        BankAccountCard(
            state,
            onDeleteClick,
            onDismissClick,
        )
    }
}
