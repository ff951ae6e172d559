/*
 * Starts deleting the health insurance record. The work runs as a coroutine on the view model's IO
 * dispatcher.
 */
package app.compose.screens

import androidx.lifecycle.viewModelScope
import app.alerts2.DeleteHealthInsuranceContinuation
import app.alerts2.HealthInsuranceDetailsViewModel
import kotlinx.coroutines.launch

internal class HealthInsuranceDeleteRef(private val viewModel: HealthInsuranceDetailsViewModel) :
    Function0<Unit> {
    public override fun invoke() {
        // Loading is set synchronously before launch, so the UI shows it before the coroutine
        // starts.
        viewModel.setLoading(true)
        viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
            DeleteHealthInsuranceContinuation(viewModel)()
        }
    }
}
