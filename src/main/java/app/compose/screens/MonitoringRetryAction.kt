/*
 * Starts archiving a passport breach. With no connection it only shows the no-network notice. With
 * a connection it sets delete progress and breachArchiveInProgress, then launches
 * PassportBreachArchiveCoroutine on detailsFlowDispatcher.
 */
package app.compose.screens

import androidx.lifecycle.viewModelScope
import app.passport.PassportBreachArchiveCoroutine
import app.passport.PassportDetailsViewModel
import kotlinx.coroutines.launch

internal class MonitoringRetryAction(private val viewModel: PassportDetailsViewModel) : () -> Unit {
    override fun invoke() {
        val vm = viewModel
        if (!vm.networkConnectivityObserver.isConnected()) {
            vm.setShowNoNetwork(true)
        } else {
            vm.setDeleteProgress(true)
            var current = vm.detailsState.value
            while (!vm.detailsState.compareAndSet(current, current.copy(breachArchiveInProgress = true))) {
                current = vm.detailsState.value
            }
            // The flags are set before this launch, so the state already shows progress, and
            // viewModelScope cancels the job when the view model is cleared.
            vm.viewModelScope.launch(
                vm.detailsFlowDispatcher,
                block = PassportBreachArchiveCoroutine(vm),
            )
        }
    }
}
