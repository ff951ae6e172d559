/*
 * Starts GetSsnCoroutine in the SSN details view model's scope on its dispatcher each time this
 * callback is invoked.
 */
package app.compose.screens

import app.ssn.details.GetSsnCoroutine
import app.ssn.details.SsnDetailsViewModel
import app.support.AppUtils
import kotlinx.coroutines.launch

class OnResumeRef2(private val viewModel: SsnDetailsViewModel) : () -> Unit {
    override fun invoke() {
        AppUtils.getViewModelScope(viewModel)
            .launch(viewModel.dispatcher, block = GetSsnCoroutine(viewModel))
    }
}
