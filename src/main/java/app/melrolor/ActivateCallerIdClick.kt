/*
 * Handles taps on the caller ID upgrade button. When the network is connected, it records a click
 * event for the calls and texts screen and then navigates. When offline, it only sets the
 * presenter's always-allow-contacts state.
 */
package app.melrolor

import app.calls.dashboard.ElroRioDashboardPresenter
import app.navigation2.Destination
import status.tab.ScreenType

class ActivateCallerIdClick(
    val viewModel: ElroRioDashboardPresenter,
) : (() -> Unit) {
    override fun invoke() {
        if (viewModel.networkConnectivityObserver.isConnected()) {
            viewModel.upgradeCardNavigationClickEvent.track(ScreenType.CALLS_AND_TEXTS, "caller id info card")
            val screen = Destination.PlainScreenThirty.instance
            viewModel.appNavigator.navigate(screen, false)
        } else {
            viewModel.setAlwaysAllowContactsState(true)
        }
    }
}
