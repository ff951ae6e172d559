/*
 * Hides the delete dialog by clearing isDeleteDialogVisible in the phone details UI state through
 * an atomic update.
 */
package app.navigation

import kotlinx.coroutines.flow.update
import app.phonedetails.PhoneDetailsViewModel

internal class ResetStateUpdater(private val viewModel: PhoneDetailsViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.uiState.update { state -> state.copy(isDeleteDialogVisible = false) }
    }
}
