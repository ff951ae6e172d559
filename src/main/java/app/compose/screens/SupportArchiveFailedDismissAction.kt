/*
 * Clears showArchiveFailedDrawer on the SSN details state, retrying the compare-and-set until it
 * applies to the latest value.
 */
package app.compose.screens

import app.ssn.details.SsnDetailsUiState

internal class SupportArchiveFailedDismissAction(private val receiver: app.ssn.details.SsnDetailsViewModel) : () -> Unit {
    override fun invoke() {
        val uiState = receiver.uiState
        var current: SsnDetailsUiState
        do {
            current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(showArchiveFailedDrawer = false)))
    }
}
