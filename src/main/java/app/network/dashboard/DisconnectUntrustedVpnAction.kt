package app.network.dashboard

import networkviewmodel.NetworkSecurityDashboardEvent

/**
 * Asks the view model to disconnect from the untrusted VPN.
 */
class DisconnectUntrustedVpnAction(
    private val fragment: NetworkFragment
) : () -> Unit {
    override fun invoke() {
        // Goes through the view model rather than opening the disconnect screen directly.
        fragment.viewModel.handleAction(NetworkSecurityDashboardEvent.DisconnectUntrustedVpn)
    }
}
