/*
 * Launches DeleteDismissedCoroutine in the view model's scope on detailsFlowDispatcher, with no
 * connectivity check and no state change before it starts.
 */
package app.compose.screens

import androidx.lifecycle.viewModelScope
import app.passport.DeleteDismissedCoroutine
import app.passport.PassportDetailsViewModel
import kotlinx.coroutines.launch

internal class MonitoringStartAction(private val viewModel: PassportDetailsViewModel) : () -> Unit {
    override fun invoke() {
        val vm = viewModel
        vm.viewModelScope.launch(vm.detailsFlowDispatcher, block = DeleteDismissedCoroutine(vm))
    }
}
