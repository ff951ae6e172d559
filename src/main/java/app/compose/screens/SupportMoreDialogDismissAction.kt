/*
 * Closes the more-button dialog by writing a state copy with that flag false.
 */
package app.compose.screens

internal class SupportMoreDialogDismissAction(private val receiver: app.ssn.details.SsnDetailsViewModel) : () -> Unit {
    override fun invoke() {
        val uiState = receiver.uiState
        uiState.value = uiState.value.copy(showMoreButtonDialog = false)
    }
}
