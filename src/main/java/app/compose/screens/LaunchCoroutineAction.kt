/*
 * Callback that starts SaveFailDismissedCoroutine in the AddPassportViewModel's scope on its
 * dispatcher, returning at once without waiting for it.
 */
package app.compose.screens

import app.support.AppUtils
import kotlinx.coroutines.launch
import passport.AddPassportViewModel
import passport.SaveFailDismissedCoroutine

class LaunchCoroutineAction(private val viewModel: AddPassportViewModel) : () -> Unit {
    override fun invoke() {
        AppUtils.getViewModelScope(viewModel).launch(
            viewModel.dispatcher,
            block = SaveFailDismissedCoroutine(viewModel)
        )
    }
}
