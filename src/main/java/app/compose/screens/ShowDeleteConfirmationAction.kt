/*
 * Callback that sets the delete-progress flag synchronously before launching
 * DeletePassportCoroutine on the view model scope, so progress is already set when the coroutine
 * starts.
 */
package app.compose.screens

import app.passport.DeletePassportCoroutine
import app.passport.PassportDetailsViewModel
import app.support.AppUtils
import kotlinx.coroutines.launch

class ShowDeleteConfirmationAction(
    private val viewModel: PassportDetailsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.setDeleteProgress(true)
        AppUtils.getViewModelScope(viewModel).launch(
            viewModel.coroutineDispatcher,
            block = DeletePassportCoroutine(viewModel),
        )
    }
}
