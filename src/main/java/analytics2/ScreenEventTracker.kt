/*
 * Sends network-area analytics events through AnalyticsHelper, tagging every one with the NETWORK
 * flow step. Drawer openings go through sendDrawerEvent with a map built by
 * StyleHelpers.buildRequestMap. Screen interactions are wrapped in ViewsClickEventData, flattened
 * with toMap and sent through sendEvent. The two screen methods build the same payload and differ
 * only in customProperties: one sends null, the other fills it from wifi state metadata via the
 * injected NetworkScreenTracker. No state is kept beyond the two injected collaborators, so the
 * methods may be called in any order.
 */
package analytics2

import analytics.views.ViewsClickEventData
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.animation.StyleHelpers
import app.analytics8.AnalyticsHelper
import app.wifi.analytics.NetworkScreenTracker

class ScreenEventTracker(
    private val tracker: AnalyticsHelper,
    private val propertyFactory: NetworkScreenTracker
) {
    /**
     * Always reports the network dashboard screen and the drawer element type; the drawer name,
     * which may be null, becomes the element text and no element location is sent.
     */
    fun trackDrawerOpen(drawerName: String?) {
        tracker.sendDrawerEvent(
            StyleHelpers.buildRequestMap(
                screenName = AppScreen.NETWORK_DASHBOARD.value,
                flowStep = FlowStep.NETWORK.value,
                objectType = UiElementType.DRAWER.type,
                elementText = drawerName,
                elementLocation = null
            )
        )
    }

    /**
     * The caller picks the screen, element and interaction; impressionSource and uiNetworkSecurity
     * are fixed strings, "false" and "true", not booleans.
     */
    fun trackScreenEvent(
        screenName: AppScreen,
        objectType: String,
        elementLocation: String?,
        elementText: String?,
        interaction: String
    ) {
        tracker.sendEvent(
            ViewsClickEventData(
                screenName = screenName.value,
                flowStep = FlowStep.NETWORK.value,
                objectType = objectType,
                elementText = elementText,
                elementLocation = elementLocation,
                interactionDetail = interaction,
                impressionSource = "false",
                uiNetworkSecurity = "true",
                customProperties = null
            ).toMap()
        )
    }

    /**
     * wifimetaData may be null and is handed on unchanged, so whatever buildWifiStateAttributes
     * returns for null is what gets sent as customProperties.
     */
    fun trackScreenEventWithExtras(
        screenName: AppScreen,
        objectType: String,
        elementLocation: String?,
        elementText: String?,
        interaction: String,
        wifimetaData: NetworkScreenTracker.WifiStateMetaData?
    ) {
        tracker.sendEvent(
            ViewsClickEventData(
                screenName = screenName.value,
                flowStep = FlowStep.NETWORK.value,
                objectType = objectType,
                elementText = elementText,
                elementLocation = elementLocation,
                interactionDetail = interaction,
                impressionSource = "false",
                uiNetworkSecurity = "true",
                // passing wifi state analytic data
                customProperties = propertyFactory.buildWifiStateAttributes(wifimetaData)
            ).toMap()
        )
    }
}
