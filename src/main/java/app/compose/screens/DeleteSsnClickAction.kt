/*
 * Handles a tap on delete SSN. It shows the no-network state when offline; otherwise it logs the
 * confirmation prompt and sets the dialog flag in uiState.
 */
package app.compose.screens

import app.account.AppScreen
import app.ssn.details.SsnDetailsViewModel

class DeleteSsnClickAction(
    private val receiver: SsnDetailsViewModel
) : () -> Unit {
    override fun invoke() {
        val vm = receiver
        // The connectivity check comes first, so an offline tap logs nothing.
        if (!vm.networkConnectivityObserver.isConnected) {
            vm.showNoNetwork(true)
            return
        }
        vm.idAndPasswordAnalyticsEvent.logScreenEvent(
            AppScreen.SSN_DETAILS.value,
            "delete ssn confirmation prompt",
            null
        )
        vm.uiState.value = vm.uiState.value.copy(showDeleteDialog = true)
    }
}
