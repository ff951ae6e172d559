/*
 * Forwards a click as NavigateToNameDetailsScreen, carrying the name document id read from the
 * state at click time.
 */
package personalinfo

import androidx.compose.runtime.State

class EmailInfoClickAction(
    private val onEvent: (PersonalInformationEvent) -> Unit,
    private val uiState: State<NameUiState>
) : () -> Unit {
    override fun invoke() {
        onEvent(
            PersonalInformationEvent.NavigateToNameDetailsScreen(uiState.value.nameDocumentId)
        )
    }
}
