/*
 * Chooses which of the two notification drawers to show; at most one of them is ever enabled by a
 * call.
 */
package app.network.dashboard

import android.Manifest
import app.safebrowsing.WifiSecurityViewModel

/**
 * Method reference: WifiSecurityViewModel::updateWiFiNotificationUI
 */
class WifiNotificationUiRef(
    private val viewModel: WifiSecurityViewModel,
) : () -> Unit {
    override fun invoke() {
        // Checks run in order. A trusted network hides both drawers. Otherwise, a stored true for
        // POST_NOTIFICATIONS shows the alert drawer, and anything else shows the instant drawer.
        // Example: an untrusted network with no stored grant enables only the instant drawer.
        when {
            viewModel.trustedNetworkStore.isTrusted() -> {
                viewModel.updateGetInstantNotificationDrawer(false)
                viewModel.updateEnableAlertNotificationDrawer(false)
            }
            viewModel.wifiCardStateTracker.getBoolean(Manifest.permission.POST_NOTIFICATIONS) -> {
                viewModel.updateGetInstantNotificationDrawer(false)
                viewModel.updateEnableAlertNotificationDrawer(true)
            }
            else -> {
                viewModel.updateGetInstantNotificationDrawer(true)
                viewModel.updateEnableAlertNotificationDrawer(false)
            }
        }
    }
}
