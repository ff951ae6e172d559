/*
 * Renders BankAccountTitle from the state with the confirm callback before the dismiss callback;
 * the arguments are positional, so their order matters.
 */
package app.bankaccount2

import androidx.compose.runtime.Composable

class BankAccountDetailsDialogsContent(
    private val changedFlags: Int,
    private val state: BankAccountDetailsUiState,
    private val onConfirmClick: () -> Unit,
    private val onDismissClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        BankAccountTitle(
            state, onConfirmClick,
            onDismissClick,
        )
    }
}
