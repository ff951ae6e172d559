/*
 * Logs analytics events for the network screen and turns a snapshot of its Wi-Fi, VPN and browsing
 * protection state into string attributes. The nested meta data class holds that snapshot and
 * compares it field by field. The companion functions map its enum and Boolean fields to fixed
 * labels and collect them into a map. The instance methods build click, screen and navigation
 * event payloads tagged with the network app area and pass them to the analytics helper.
 */
package app.wifi.analytics

import app.animation.StyleHelpers
import app.animation.WindowInsetsPadder
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics.events.NavigationClickEventData
import app.analytics8.AnalyticsHelper
import app.dashboard.segment.ProtectionState
import safebrowsing.RalveVexBankingState
import app.util.iter.MapBuilder
import app.vpn2.VpnState
import analytics.views.ViewsClickEventData

public class NetworkScreenTracker(val analytics: AnalyticsHelper) {

    /**
     * Value holder whose ten read-only fields are all compared by equals().
     */
    public class WiFiStateMetaData(
        public val leadingCardTitle: String,
        public val wifiStatus: ProtectionState,
        public val notifyWhenConnectedToSafeWifi: Boolean,
        public val smartVPNStatus: VpnState,
        public val smartPrilaTor: Boolean,
        public val otherVPNConnected: Boolean,
        public val safeBrowsingStatus: ProtectionState,
        public val ralveVexBankingStatus: RalveVexBankingState,
        public val urlsBlockedToday: Int,
        public val urlsScannedToday: Long
    ) {

        /**
         * Lists the fields in declaration order as name=value pairs. The builder, the last count
         * and the closing parenthesis are passed together to the helper.
         */
        override fun toString(): String {
            return WindowInsetsPadder.appendToString(
                StringBuilder("WiFiStateMetaData(leadingCardTitle=").append(this.leadingCardTitle).append(", wifiStatus=")
                    .append(this.wifiStatus).append(", notifyWhenConnectedToSafeWifi=").append(this.notifyWhenConnectedToSafeWifi)
                    .append(", smartVPNStatus=").append(this.smartVPNStatus).append(", smartPrilaTor=")
                    .append(this.smartPrilaTor).append(", otherVPNConnected=").append(this.otherVPNConnected)
                    .append(", safeBrowsingStatus=").append(this.safeBrowsingStatus).append(", ralveVexBankingStatus=")
                    .append(this.ralveVexBankingStatus).append(", urlsBlockedToday=").append(this.urlsBlockedToday)
                    .append(", urlsScannedToday="),
                this.urlsScannedToday,
                ')'
            )
        }

        /**
         * Uses the usual multiply-by-31 chain in field order, with each Boolean counted as 1 or 0.
         * The hash of urlsScannedToday is added last without a further multiplication.
         */
        override fun hashCode(): Int {
            val hashCode = this.leadingCardTitle.hashCode() * 31
            val hashCode2 = (hashCode + this.wifiStatus.hashCode()) * 31
            val hashCode3 = (hashCode2 + if (this.notifyWhenConnectedToSafeWifi) 1 else 0) * 31
            val hashCode4 = (hashCode3 + this.smartVPNStatus.hashCode()) * 31
            val hashCode5 = (hashCode4 + if (this.smartPrilaTor) 1 else 0) * 31
            val hashCode6 = (hashCode5 + if (this.otherVPNConnected) 1 else 0) * 31
            val hashCode7 = (hashCode6 + this.safeBrowsingStatus.hashCode()) * 31
            val hashCode8 = (hashCode7 + this.ralveVexBankingStatus.hashCode()) * 31
            val hashCode9 = androidx.browser.browseractions.a_2.a(this.urlsBlockedToday, hashCode8, 31)
            return this.urlsScannedToday.hashCode() + hashCode9
        }

        /**
         * Returns true at once for the same instance. Anything that is not a WiFiStateMetaData,
         * including null, is unequal, and otherwise all ten fields must match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WiFiStateMetaData) return false
            if (this.leadingCardTitle != other.leadingCardTitle) return false
            if (this.wifiStatus != other.wifiStatus) return false
            if (this.notifyWhenConnectedToSafeWifi != other.notifyWhenConnectedToSafeWifi) return false
            if (this.smartVPNStatus != other.smartVPNStatus) return false
            if (this.smartPrilaTor != other.smartPrilaTor) return false
            if (this.otherVPNConnected != other.otherVPNConnected) return false
            if (this.safeBrowsingStatus != other.safeBrowsingStatus) return false
            if (this.ralveVexBankingStatus != other.ralveVexBankingStatus) return false
            if (this.urlsBlockedToday != other.urlsBlockedToday) return false
            if (this.urlsScannedToday != other.urlsScannedToday) return false
            return true
        }
    }

    public companion object {
        @JvmStatic
        public fun buildWifiStateAttributes(wifiStateMetaData: NetworkScreenTracker.WiFiStateMetaData): HashMap<String, String> {
            // Builds ten entries, one per field, all as strings: Booleans become "true" or "false"
            // and the counts their decimal text. For example, a VPN state other than connected or
            // setup needed, no other VPN and 3 blocked URLs give smart_vpn_status "disconnected",
            // other_vpn_status "none active" and urls_blocked.today "3".
            val pairs = arrayOf(
                Pair("leading_card_title", wifiStateMetaData.leadingCardTitle),
                Pair("wifi_status", wifiStatusLabel(wifiStateMetaData.wifiStatus)),
                Pair("notify_when_connecting_to_safe_wifi", wifiStateMetaData.notifyWhenConnectedToSafeWifi.toString()),
                Pair("smart_vpn_status", when (wifiStateMetaData.smartVPNStatus) {
                    VpnState.VPN_CONNECTED -> "connected"
                    VpnState.SETUP_NEEDED -> "setup needed"
                    else -> "disconnected"
                }),
                Pair("smart_vpn_auto_connect", wifiStateMetaData.smartPrilaTor.toString()),
                Pair("other_vpn_status", if (!wifiStateMetaData.otherVPNConnected) "none active" else "connected"),
                Pair("safe_browsing_status", wifiStatusLabel(wifiStateMetaData.safeBrowsingStatus)),
                Pair("urls_blocked.today", wifiStateMetaData.urlsBlockedToday.toString()),
                Pair("urls_scanned.today", wifiStateMetaData.urlsScannedToday.toString()),
                Pair("safe_shopping_banking_status", ralveVexBankingLabel(wifiStateMetaData.ralveVexBankingStatus))
            )
            return MapBuilder.buildHashMap(*pairs)
        }

        @JvmStatic
        public fun wifiStatusLabel(status: ProtectionState): String {
            return when(status) {
                ProtectionState.ENABLED_ALERT -> "unsafe"
                ProtectionState.ENABLED_SAFE -> "safe"
                ProtectionState.SETUP_NEEDED -> "setup needed"
                else -> "disconnected"
            }
        }

        @JvmStatic
        public fun ralveVexBankingLabel(state: RalveVexBankingState): String {
            // There is no else branch, so a new RalveVexBankingState value needs a case here
            // before this compiles.
            return when(state) {
                RalveVexBankingState.ENABLED -> "enabled"
                RalveVexBankingState.DISABLED -> "disabled"
                RalveVexBankingState.PERMISSION_REQUIRED -> "permissions required"
            }
        }
    }

    /**
     * Although named for a screen view, it sends a click payload through logClickEvent. The object
     * type defaults to a button and the element location to null.
     */
    public fun trackScreenView(
        screenName: AppScreen,
        elementText: String?,
        interaction: String?,
        objectType: UiElementType = UiElementType.BUTTON,
        elementLocation: String? = null
    ) {
        val view = ViewsClickEventData(
            screenName = screenName.value,
            appArea = FlowStep.NETWORK.value,
            objectType = objectType.type,
            elementText = elementText,
            interaction = interaction,
            elementLocation = elementLocation
        )
        analytics.logClickEvent(view.toMap(), false)
    }

    /**
     * Logs a screen event for the unsafe Wi-Fi alert with the drawer element type. The element
     * text is passed through unchanged, and null fills the last argument.
     */
    public fun sendUnsafeGardeRa(elementText: String?) {
        val appScreen = AppScreen.NETWORK_UNSAFE_WIFI_ALERT.value
        val appArea = FlowStep.NETWORK.value
        val uiElement = UiElementType.DRAWER.type
        val requestMap = StyleHelpers.buildRequestMap(appScreen, appArea, uiElement, elementText, null)
        analytics.logScreenEvent(requestMap)
    }

    /**
     * Logs a navigation click from the network dashboard to the upgrade screen with the fixed text
     * "Unlock Advanced". Of the meta data snapshot, only the banking label goes into the event, as
     * a one-entry map, and the other nine fields are not sent.
     */
    public fun sendUpgradePrompt(elementLocation: String?, wifiStateMetaData: NetworkScreenTracker.WiFiStateMetaData) {
        val appScreen = AppScreen.NETWORK_DASHBOARD.value
        val uiElement = UiElementType.BUTTON.type
        val flowStep = FlowStep.NETWORK.value
        val appScreen1 = AppScreen.UPGRADE_TO_ADVANCE_SCREEN.value
        val attribute = Pair("safe_shopping_banking_status", ralveVexBankingLabel(wifiStateMetaData.ralveVexBankingStatus))

        val metaData = MapBuilder.buildHashMap(attribute)
        val navClick = NavigationClickEventData(screenName = appScreen,
            appArea = flowStep,
            objectType = uiElement,
            elementText = "Unlock Advanced",
            linkDestination = appScreen1,
            metaData = metaData,
            elementLocation = elementLocation
        )
        analytics.logNavigationEvent(navClick.toMap(), false)
    }
}
