/*
 * Reports three fixed button clicks in the network flow: setting up VPN from the public wifi
 * protection card, enabling safe browsing from its education screen, and opening settings from the
 * location permission instructions drawer. Each method builds a ViewsClickEventData with
 * hard-coded screen, element text and location, flattens it with toMap and sends it through
 * AnalyticsHelper.sendEvent. All three attach the companion field defaultExtras as
 * customProperties, so one assignment there changes the extras for every instance's later events.
 */
package analytics2

import analytics.views.ViewsClickEventData
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.account.UserAction2
import app.analytics.events.UpgradePrompter
import app.analytics8.AnalyticsHelper
import app.wifi.analytics.NetworkScreenTracker

class VpnEventTracker(
    private val tracker: AnalyticsHelper,
    private val propertyFactory: NetworkScreenTracker,
    private val eventLogger: UpgradePrompter
) {
    /**
     * Only the interaction detail comes from the caller; the element text and the card location
     * are constants.
     */
    fun trackSetUpVpn(interaction: String) {
        tracker.sendEvent(
            ViewsClickEventData(
                screenName = AppScreen.NETWORK_DASHBOARD.value,
                flowStep = FlowStep.NETWORK.value,
                objectType = UiElementType.BUTTON.type,
                elementText = "Set up VPN",
                elementLocation = "public wifi protection (vpn) card",
                interactionDetail = interaction,
                impressionSource = "false",
                uiNetworkSecurity = "true",
                customProperties = defaultExtras
            ).toMap()
        )
    }

    /**
     * Unlike the other two methods, this one reports the safe browsing education screen rather
     * than the dashboard and sends no element location.
     */
    fun trackSafeBrowsingEducation(interaction: String) {
        tracker.sendEvent(
            ViewsClickEventData(
                screenName = AppScreen.SAFE_BROWSING_EDUCATION.value,
                flowStep = FlowStep.NETWORK.value,
                objectType = UiElementType.BUTTON.type,
                elementText = "Enable now",
                elementLocation = null,
                interactionDetail = interaction,
                impressionSource = "false",
                uiNetworkSecurity = "true",
                customProperties = defaultExtras
            ).toMap()
        )
    }

    /**
     * Takes no arguments: the interaction detail is always the deeplink-to-OS-VPN-settings action.
     */
    fun trackOpenSettings(){
        tracker.sendEvent(
            ViewsClickEventData(
                screenName = AppScreen.NETWORK_DASHBOARD.value,
                flowStep = FlowStep.NETWORK.value,
                objectType = UiElementType.BUTTON.type,
                elementText = "open settings",
                elementLocation = "location permission setup instructions drawer",
                interactionDetail = UserAction2.DEEPLINK_TO_OS_VPN_SETTINGS.value,
                impressionSource = "false",
                uiNetworkSecurity = "true",
                customProperties = defaultExtras
            ).toMap()
        )
    }

    companion object {
        /**
         * Starts as null and is mutable; each event reads the current value when it is sent.
         */
        var defaultExtras = null as HashMap<String, String>?
    }
}
