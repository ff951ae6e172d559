/*
 * Wraps the view model's updateEnableAlertNotificationDrawer as a (Boolean) -> Unit, so it can be
 * passed wherever a callback is expected.
 */
package app.network.dashboard

import app.safebrowsing.WifiSecurityViewModel

/**
 * Method reference: WifiSecurityViewModel::updateEnableAlertNotificationDrawer
 */
class AlertNotificationDrawerRef(
    private val viewModel: WifiSecurityViewModel,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        viewModel.updateEnableAlertNotificationDrawer(value)
    }
}
