/*
 * Shows BreachAlertContent for the given state, passing onDismissAlert through as the alert's
 * callback.
 */
package app.bankaccount2

import androidx.compose.runtime.Composable

class BankAccountDetailsNoArgContent(
    private val state: BankAccountDetailsUiState,
    private val onDismissAlert: () -> Unit,
    private val changedFlags: Int,
) {
    @Composable
    operator fun invoke() {
        BreachAlertContent(state, onDismissAlert)
    }
}
