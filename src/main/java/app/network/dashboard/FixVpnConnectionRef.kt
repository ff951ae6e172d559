/*
 * Snapshots the formatted connection time and the two VPN flags from the current view state into a
 * FixVpnConnection event, then hands it to the view model. NetworkEventHandler uses those flags to
 * pick the screen to open.
 */
package app.network.dashboard

import networkviewmodel.NetworkSecurityDashboardEvent
import app.safebrowsing.WifiSecurityViewModel

/** Method reference: WifiSecurityViewModel::fixVpnConnection */
class FixVpnConnectionRef(
    private val viewModel: WifiSecurityViewModel
) : () -> Unit {
    override fun invoke() {
        val state = viewModel.mutableViewState.value
        viewModel.handleNetworkEvent(
            NetworkSecurityDashboardEvent.FixVpnConnection(
                state.wifiConnectionTimeFormatted,
                state.unsafeVpnConnected,
                state.anotherAlwaysOnVpnActive
            )
        )
    }
}
