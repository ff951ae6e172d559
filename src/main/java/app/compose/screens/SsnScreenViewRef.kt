/*
 * Logs a screen view, choosing between the add-SSN and edit-SSN screens.
 */
package app.compose.screens

import app.account.AppScreen
import app.vellerix.VelleRixViewModel

internal class SsnScreenViewRef(private val viewModel: VelleRixViewModel) : Function0<Unit> {
    public override fun invoke() {
        val documentId: String? = viewModel.stateHolder.uiState.value.documentId
        // A null or empty documentId gives ADD_SSN; any non-empty id, for example "a1", gives
        // EDIT_SSN_DETAILS.
        val screenName: String = if ((documentId == null) || (documentId.length == 0)) AppScreen.ADD_SSN.value else AppScreen.EDIT_SSN_DETAILS.value
        viewModel.idAndPasswordAnalyticsEvent.logScreenView(screenName, null)
    }
}
