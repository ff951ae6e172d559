/*
 * With no connection, this only sets the no-network flag. Otherwise it marks both delete and
 * dismiss progress in the state, then launches dismissBreachAlert on the view model's scope using
 * its ioDispatcher.
 */
package app.finances

import app.support.AppUtils
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OnBreachAlertDismissedFunction(private val viewModel: CreditCardDetailsViewModel) :
    () -> Unit {
    override fun invoke() {
        if (!viewModel.networkConnectivityObserver.isConnected()) {
            viewModel.setNoNetwork(true)
        } else {
            // Both progress flags are set before the launch, so the state already shows progress
            // when the coroutine starts.
            viewModel.setDeleteInProgress(true)
            viewModel.uiStateFlow.update {
                it.copy(isDismissedBreachProgress = true)
            }
            val scope = AppUtils.getViewModelScope(viewModel)
            scope.launch(viewModel.ioDispatcher) {
                viewModel.dismissBreachAlert()
            }
        }
    }
}
