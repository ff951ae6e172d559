/*
 * Closes the more-button dialog and opens the edit drawer on the SSN details state in one copy,
 * retried until compare-and-set succeeds.
 */
package app.compose.screens

import app.ssn.details.SsnDetailsUiState

internal class SupportEditDialogDismissAction(private val receiver: app.ssn.details.SsnDetailsViewModel) : () -> Unit {
    override fun invoke() {
        val uiState = receiver.uiState
        var current: SsnDetailsUiState
        do {
            current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(showMoreButtonDialog = false, showEditButtonDrawer = true)))
    }
}
