/*
 * Navigates to SSN details for the profile in the current screen state; a missing profile, item
 * info or ID falls back to an empty ID.
 */
package app.compose.screens

import androidx.compose.runtime.State

internal class ProfileFieldInvoker(
    private val onAction: (NavigationEvent) -> Unit,
    private val state: State<IdDocumentsScreenUiState>,
) : () -> Unit {
    override fun invoke() {
        val documentId = state.value.ssnProfile?.itemInfo?.documentId ?: ""
        onAction(NavigationEvent.NavigateToSsnDetails(documentId))
    }
}
