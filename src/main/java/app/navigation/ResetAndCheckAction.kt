/*
 * Callback that stops refreshing on a PhoneDetailsViewModel and shows the error state when the
 * connectivity observer reports no connection.
 */
package app.navigation

import app.phonedetails.PhoneDetailsViewModel

internal class ResetAndCheckAction(
    private val viewModel: PhoneDetailsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.setRefreshing(false)

        if (!viewModel.networkConnectivityObserver.isConnected()) {
            viewModel.setErrorVisible(true)
        }
    }
}
