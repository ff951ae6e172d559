/*
 * Starts deleting the SSN in a view model coroutine on its dispatcher.
 */
package app.compose.screens

import androidx.lifecycle.viewModelScope
import app.ssn.details.DeleteSsnCoroutine
import app.ssn.details.SsnDetailsViewModel
import kotlinx.coroutines.launch

internal class SsnDeleteRef(private val viewModel: SsnDetailsViewModel) : Function0<Unit> {
    public override fun invoke() {
        // The in-progress flag is set synchronously, before the coroutine is launched.
        viewModel.setDeleteInProgress(true)
        viewModel.viewModelScope.launch(viewModel.dispatcher) {
            DeleteSsnCoroutine(viewModel)()
        }
    }
}
