/*
 * Renders a ButtonRow, passing the confirm and dismiss callbacks in that order.
 */
package app.removeaccount

import androidx.compose.runtime.Composable

class RemoveAccountDialogContent(
    private val onConfirm: () -> Unit,
    private val onDismiss: () -> Unit,
) {
    @Composable
    fun Content() {
        ButtonRow(onConfirm, onDismiss)
    }
}
