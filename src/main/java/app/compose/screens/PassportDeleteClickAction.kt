/*
 * Delete tap handler for passport details: offline, it only raises the no-network flag; online, it
 * logs the confirmation prompt screen event and launches ShowDeleteDialogCoroutine on the view
 * model scope with its dispatcher.
 */
package app.compose.screens

import app.account.AppScreen
import app.passport.PassportDetailsViewModel
import app.passport.ShowDeleteDialogCoroutine
import app.support.AppUtils
import kotlinx.coroutines.launch

class PassportDeleteClickAction(
    private val viewModel: PassportDetailsViewModel,
) : () -> Unit {
    override fun invoke() {
        if (!viewModel.networkConnectivityObserver.isConnected()) {
            viewModel.setShowNoNetwork(true)
        } else {
            viewModel.idAndPasswordAnalyticsEvent.logScreenEvent(
                AppScreen.PASSPORT_DETAILS.value,
                "delete passport confirmation prompt",
                null,
            )
            AppUtils.getViewModelScope(viewModel).launch(
                viewModel.coroutineDispatcher,
                block = ShowDeleteDialogCoroutine(viewModel),
            )
        }
    }
}
