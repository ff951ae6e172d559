/*
 * Records a screen-view analytics event for the network dashboard when the allow-list drawer
 * appears.
 */
package app.network.dashboard

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.safebrowsing.WifiSecurityViewModel
import app.analytics.events3.ScreenViewEventData

/** Method reference: WifiSecurityViewModel::onAllowListDrawerAppeared */
class AllowListDrawerAppearedRef(
    private val viewModel: WifiSecurityViewModel
) : () -> Unit {
    override fun invoke() {
        val eventSender = viewModel.safeBrowsingEventSender
        val screenViewEventData = ScreenViewEventData(
            AppScreen.NETWORK_DASHBOARD.value,
            FlowStep.NETWORK.value,
            UiElementType.DRAWER.type,
            screenName = "Malicious traffic blocked"
        )
        // The event is tracked under the "Drawer" label. Its data is turned into a map first, and
        // the false flag is passed straight to the tracker.
        eventSender.tracker.trackScreenEvent("Drawer", screenViewEventData.toMap(), false)
    }
}
