/*
 * Builds a FixWifiConnection event from the current Wi-Fi name and formatted connection time and
 * passes it to the view model. The values are read once at call time.
 */
package app.network.dashboard

import networkviewmodel.NetworkSecurityDashboardEvent
import app.safebrowsing.WifiSecurityViewModel

/** Method reference: WifiSecurityViewModel::fixWifiConnection */
class FixWifiConnectionRef(
    private val viewModel: WifiSecurityViewModel
) : () -> Unit {
    override fun invoke() {
        val state = viewModel.mutableViewState.value
        viewModel.handleNetworkEvent(
            NetworkSecurityDashboardEvent.FixWifiConnection(
                state.wifiName,
                state.wifiConnectionTimeFormatted
            )
        )
    }
}
