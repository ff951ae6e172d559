/*
 * Closes the archive dialog first, whether or not a connection exists, and then raises the
 * no-network notice only when the device is offline.
 */
package app.compose.screens

import app.passport.PassportDetailsViewModel

internal class MonitoringResetAndRetryAction(private val viewModel: PassportDetailsViewModel) : () -> Unit {
    override fun invoke() {
        val vm = viewModel
        var current = vm.detailsState.value
        while (!vm.detailsState.compareAndSet(current, current.copy(showArchiveDialog = false))) {
            current = vm.detailsState.value
        }
        if (!vm.networkConnectivityObserver.isConnected()) {
            vm.setShowNoNetwork(true)
        }
    }
}
