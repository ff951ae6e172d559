/*
 * Wraps the view model's updateGetInstantNotificationDrawer as a (Boolean) -> Unit, so it can be
 * handed out as a callback.
 */
package app.network.dashboard

import app.safebrowsing.WifiSecurityViewModel

/**
 * Method reference: WifiSecurityViewModel::updateGetInstantNotificationDrawer
 */
class InstantNotificationDrawerRef(
    private val viewModel: WifiSecurityViewModel,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        viewModel.updateGetInstantNotificationDrawer(value)
    }
}
