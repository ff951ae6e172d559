/*
 * Navigates to driver license details for the license currently held in the UI state.
 */
package app.compose.screens

import androidx.compose.runtime.State

internal class NameSelectionAction(
    private val onSelected: (NavigationEvent) -> Unit,
    private val uiState: State<IdDocumentsScreenUiState>
) : () -> Unit {
  override fun invoke() {
    val driverLicenseInfo = uiState.value.driverLicenseProfile
    // A missing profile, license info or id gives an empty id, and navigation still happens.
    val documentId = driverLicenseInfo?.driverLicenseInfo?.documentId.orEmpty()
    onSelected(NavigationEvent.NavigateToDriverLicenseDetails(documentId))
  }

}
