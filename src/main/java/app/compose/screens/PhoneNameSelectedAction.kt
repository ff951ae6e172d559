/*
 * Navigates to passport details for the passport currently held in the UI state.
 */
package app.compose.screens

import androidx.compose.runtime.State

internal class PhoneNameSelectedAction(
    private val onSelected: (NavigationEvent) -> Unit,
    private val uiState: State<IdDocumentsScreenUiState>
) : () -> Unit {
  override fun invoke() {
    val passportInfo = uiState.value.passportProfile?.documentInfo
    // A missing profile, document info or id gives an empty id, and navigation still happens.
    val documentId = passportInfo?.documentId.orEmpty()
    onSelected(NavigationEvent.NavigateToPassportDetails(documentId))
  }

}
