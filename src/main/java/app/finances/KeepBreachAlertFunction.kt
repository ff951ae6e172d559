/*
 * Closes the dismiss breach alert dialog by copying the details state with that flag false, then
 * sets the no-network flag if there is no connection.
 */
package app.finances

class KeepBreachAlertFunction(private val viewModel: CreditCardDetailsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(
            showDismissBreachAlertDialog = false
        )
        if (!viewModel.networkConnectivityObserver.isConnected()) {
            viewModel.setNoNetwork(true)
        }
    }
}
