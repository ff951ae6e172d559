/*
 * Shows or hides the call log's no-network dialog by atomically copying the UI state flow with
 * showNoNetworkDialog set to the given value.
 */
package app.navigation

import app.calllog4.CallLogViewModel
import kotlinx.coroutines.flow.update

class NoNetworkDialogHandler(
    private val callLogViewModel: CallLogViewModel,
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        callLogViewModel.callLogUiStateFlow.update {
            it.copy(showNoNetworkDialog = visible)
        }
    }
}
