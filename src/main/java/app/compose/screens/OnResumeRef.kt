/*
 * Starts FetchHealthInsuranceCoroutine in the health insurance details view model's scope on its
 * IO dispatcher each time the callback runs.
 */
package app.compose.screens

import app.alerts2.FetchHealthInsuranceCoroutine
import app.alerts2.HealthInsuranceDetailsViewModel
import app.support.AppUtils
import kotlinx.coroutines.launch

class OnResumeRef(private val viewModel: HealthInsuranceDetailsViewModel) : () -> Unit {
    override fun invoke() {
        AppUtils.getViewModelScope(viewModel)
            .launch(viewModel.ioDispatcher, block = FetchHealthInsuranceCoroutine(viewModel))
    }
}
