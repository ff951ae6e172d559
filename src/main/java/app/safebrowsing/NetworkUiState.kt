/*
 * Holds one immutable snapshot of the network protection screen's inputs and derives from them
 * every icon, text and flag that screen uses. The constructor carries raw inputs: Wi-Fi, safe
 * browsing, VPN, counters, and drawer and dialog flags. The body properties are computed once,
 * when the instance is built, so changing any input means building a new instance, for example
 * with copy, which runs the constructor again. Initializers run top to bottom, so a derived
 * property may read only properties declared above it; reading a later one would see its default
 * zero, false or null.
 */
package app.safebrowsing

import alerts.ResolvableText
import app.dashboard.segment.ProtectionState
import app.safebrowsing5.StopReason
import app.vpn2.VpnState
import com.att.mobilesecurity.R
import network.NetworkSafety

/**
 * Every field has a default, so a bare constructor call gives a state where every feature is
 * NOT_ENTITLED, Wi-Fi is disconnected and premium status is unknown (null).
 */
data class NetworkUiState(
    // Premium status
    val isPremium: Boolean? = null,

    // Wi-Fi fields
    val wifiName: String = "",
    val wifiConnected: Boolean = false,
    val networkSafety: NetworkSafety = NetworkSafety.NETWORK_SAFETY_UNKNOWN,
    val wifiSecurityFeatureState: ProtectionState = ProtectionState.NOT_ENTITLED,

    // Safe Browsing fields
    val safeBrowsingFeatureState: ProtectionState = ProtectionState.NOT_ENTITLED,
    val isBrowserProtectionFeatureEnabled: Boolean? = null,

    // Safe shopping & banking fields
    val ralveVexBankingFeatureState: GardeRaStatus = GardeRaStatus.DISABLED,

    // VPN fields
    val vpnFeatureState: ProtectionState = ProtectionState.NOT_ENTITLED,
    val anotherVpnActive: Boolean = false,
    val anotherAlwaysOnVpnActive: Boolean = false,
    val unsafeVpnConnected: Boolean = false,
    val vpnState: VpnState = VpnState.UNKNOWN,
    val tordaNoReason: StopReason = StopReason.NONE,

    // General fields
    val totalScannedUrlsCountToday: Long = 0,
    val totalMaliciousUrlsCountToday: Int = 0,
    val notifyWiFiSafeConnection: Boolean = false,
    val autoConnectVpn: Boolean = false,
    val wifiConnectionTimeFormatted: String = "",
    val advancedPrice: String = "9.99",

    // Flagged URLs for preview display
    val flaggedUrls: List<String> = emptyList(),

    // Flagged URLs history
    val flaggedUrlsHistory: List<Pair<Int, Int>> = emptyList(),

    // Drawer and dialog state
    val showBriroRoCompleteDrawer: Boolean = false,
    val showAutoConnectVpnProgressDrawer: Boolean = false,
    val showNoNetworkDialog: Boolean = false,
    val briroRoError: VpnErrorType = VpnErrorType.NONE,
    val showGetInstantNotificationDrawer: Boolean = false,
    val showEnableAlertNotificationDrawer: Boolean = false,
    val valuesUpdated: Boolean = false,
    val safeBrowsingBlockedUrl: String? = null,
    ) {
    // Only Wi-Fi security and VPN are checked; safe browsing never counts here. For example, Wi-Fi
    // ENABLED_ALERT with VPN SETUP_NEEDED gives a one-element list.
    val enabledAlertFeatures: List<ProtectionState> =

        listOf(wifiSecurityFeatureState, vpnFeatureState).filter { it == ProtectionState.ENABLED_ALERT }

    val enabledAlertCount: Int = enabledAlertFeatures.size

    // Counts safe browsing and VPN only, not Wi-Fi security, so the value is always 0, 1 or 2.
    val setupNeededCount: Int = listOf(safeBrowsingFeatureState, vpnFeatureState).filter { it == ProtectionState.SETUP_NEEDED }.size

    // True only when neither Wi-Fi nor VPN is alerting and both safe browsing and VPN are
    // SETUP_NEEDED.
    val twoFeaturesSetupNeeded: Boolean = enabledAlertCount == 0 && setupNeededCount == 2

    val isTrustedNetworkWithoutVpnAlert: Boolean = vpnFeatureState != ProtectionState.ENABLED_ALERT && networkSafety == NetworkSafety.NETWORK_TRUSTED

    val isHotspotNotConnectedSecure: Boolean = vpnState == VpnState.NOT_CONNECTED_SECURE_HOTSPOT

    // Requires a trusted network, no VPN alert, no other VPN, and proxy configured as the stop
    // reason.
    val proxyConfiguredOnTrustedNetwork: Boolean = isTrustedNetworkWithoutVpnAlert && !anotherVpnActive && tordaNoReason == StopReason.PROXY_CONFIGURED

    // True for a configured proxy or for a Wi-Fi security alert, even though the two causes
    // differ.
    val isProxyOrGardeRa: Boolean = tordaNoReason == StopReason.PROXY_CONFIGURED || wifiSecurityFeatureState == ProtectionState.ENABLED_ALERT

    // The first matching branch wins. DISABLED outranks an unsafe VPN, and an unsafe VPN outranks
    // ENABLED_SAFE. For example, an unsafe VPN with Wi-Fi ENABLED_SAFE gives the threat icon. The
    // auto-connect icon appears only when none of the four branches above it matched.
    val wifiSecurityIconRes: Int = when {
        wifiSecurityFeatureState == ProtectionState.DISABLED -> R.drawable.ic_wifi_security_not_connected
        unsafeVpnConnected -> R.drawable.ic_wifi_security_alert_threat
        anotherVpnActive -> R.drawable.ic_wifi_security_setup_needed
        wifiSecurityFeatureState == ProtectionState.ENABLED_ALERT -> R.drawable.ic_wifi_security_alert_threat
        isHotspotNotConnectedSecure && autoConnectVpn -> R.drawable.ic_wifi_security_vpn_auto_connect

        wifiSecurityFeatureState == ProtectionState.ENABLED_SAFE -> R.drawable.ic_wifi_security_connected_safe
        else -> R.drawable.ic_wifi_security_setup_needed
    }

    val isBriroRoNeeded: Boolean = vpnFeatureState == ProtectionState.SETUP_NEEDED

    // Setup needed outranks everything else. A configured proxy or a Wi-Fi alert, through
    // isProxyOrGardeRa, shows the alert icon even when vpnState is VPN_CONNECTED.
    val vpnIconRes: Int = when {
        vpnFeatureState == ProtectionState.SETUP_NEEDED -> R.drawable.ic_vpn_setup_needed
        anotherVpnActive || vpnFeatureState == ProtectionState.ENABLED_ALERT || isProxyOrGardeRa -> R.drawable.ic_vpn_enabled_alert
        unsafeVpnConnected -> R.drawable.ic_vpn_suspicious
        vpnState == VpnState.VPN_CONNECTED -> R.drawable.ic_vpn_enabled_safe
        else -> R.drawable.ic_vpn_disconnected
    }

    // Branches run from most to least severe. A disconnected Wi-Fi with any setup needed therefore
    // shows the alert state, not the inactive one.
    val networkCardIconRes: Int = when {
        unsafeVpnConnected || wifiSecurityFeatureState == ProtectionState.ENABLED_ALERT -> R.drawable.network_leading_card_state_risks
        setupNeededCount > 0 || anotherVpnActive -> R.drawable.network_leading_card_state_alert
        !wifiConnected -> R.drawable.network_leading_card_state_inactive
        else -> R.drawable.network_leading_card_state_connected
    }

    val isVpnAlertEnabled: Boolean = vpnFeatureState == ProtectionState.ENABLED_ALERT

    // A VPN alert needs attention unless the stop reason is STRICT_MODE; setup needed always does.
    val needsVpnAttention: Boolean = vpnFeatureState == ProtectionState.SETUP_NEEDED || (isVpnAlertEnabled && tordaNoReason != StopReason.STRICT_MODE)

    // An empty name, or "<unknown ssid>" in any letter case, maps to the unknown-name string. Any
    // other name is passed as the format argument. A disconnected Wi-Fi or another active VPN is
    // checked before the name is looked at.
    val wifiStatusText: ResolvableText.Formatted = when {
        !wifiConnected -> ResolvableText.Formatted(R.string.network_wifi_not_connected)
        anotherVpnActive -> ResolvableText.Formatted(R.string.network_wifi_security_wifi_disabled)
        wifiName.isEmpty() || wifiName.equals(
            "<unknown ssid>",
            ignoreCase = true
        ) -> ResolvableText.Formatted(R.string.wifi_security_status_tile_unknown_wifi_name)

        else -> ResolvableText.Formatted(R.string.network_leading_card_wifi_name, arg = wifiName)
    }

    val isVpnConflict: Boolean = anotherVpnActive || unsafeVpnConnected

    // All five conditions must hold. A null isPremium counts as not premium, because only an exact
    // true passes.
    val canEnableBrowserProtection: Boolean = isPremium == true && !isVpnConflict && safeBrowsingFeatureState == ProtectionState.ENABLED_SAFE && tordaNoReason == StopReason.NONE && wifiSecurityFeatureState != ProtectionState.ENABLED_ALERT

    val isSafeBrowsingSetupNeeded: Boolean = safeBrowsingFeatureState == ProtectionState.SETUP_NEEDED

    // Shown only while Wi-Fi is disconnected, safe browsing needs no setup, and some stop reason
    // is set.
    val showTordaNoWarning: Boolean = (!wifiConnected) && (!isSafeBrowsingSetupNeeded) && tordaNoReason != StopReason.NONE

    val isNotVpnActive: Boolean = !(isVpnConflict)

    // Never true while safe browsing needs setup. Otherwise any of a Wi-Fi alert, another VPN or a
    // set stop reason makes it true.
    val isTordaNo: Boolean = !isSafeBrowsingSetupNeeded && (wifiSecurityFeatureState == ProtectionState.ENABLED_ALERT || anotherVpnActive || tordaNoReason != StopReason.NONE)

    // Applies only on networks that are not trusted, including unknown ones, and STRICT_MODE
    // suppresses it even when another VPN is active.
    val showConflictWarning: Boolean = (tordaNoReason == StopReason.CONFLICT || anotherVpnActive) &&
            tordaNoReason != StopReason.STRICT_MODE &&
            networkSafety != NetworkSafety.NETWORK_TRUSTED

    // True for SETUP_NEEDED or ENABLED_ALERT, but only when isPremium is exactly true.
    val isBrowserProtectionEnabled: Boolean = (safeBrowsingFeatureState == ProtectionState.SETUP_NEEDED || safeBrowsingFeatureState == ProtectionState.ENABLED_ALERT) && isPremium == true

    val safeBrowsingTitleRes: Int = if (isSafeBrowsingSetupNeeded) {
        R.string.safe_browsing_setup_required
    } else {
        R.string.safe_browsing_disabled
    }

    // Yields -1 instead of a resource id when safe browsing needs no setup and no other VPN is
    // active. The first test is the same condition as isSafeBrowsingSetupNeeded.
    val safeBrowsingSubTitleRes: Int = if (safeBrowsingFeatureState == ProtectionState.SETUP_NEEDED) {
        R.string.safe_browsing_setup_required_sub_title
    } else if (anotherVpnActive) {
        R.string.third_party_vpn_on
    } else {
        -1
    }

    val safeBrowsingIconRes: Int = if (isSafeBrowsingSetupNeeded) {
        R.drawable.ic_safe_browsing_setup_needed
    } else {
        R.drawable.ic_safe_browsing_warning
    }

    val safeBrowsingSectionTitle: ResolvableText.Formatted = ResolvableText.Formatted(R.string.network_safe_browsing_paused_section_title_safe_browsing_disabled)

    // Another active VPN takes precedence; on a trusted network it gets the same generic paused
    // text that the proxy and strict-mode branch uses.
    val safeBrowsingDescription: ResolvableText = when {
        anotherVpnActive -> {
            // Another VPN is active
            if (networkSafety == NetworkSafety.NETWORK_TRUSTED) {
                ResolvableText.Formatted(R.string.network_safe_browsing_paused_section_description)
            } else {
                ResolvableText.Formatted(R.string.network_safe_browsing_paused_section_description_disable_third_party)
            }
        }

        isProxyOrGardeRa || tordaNoReason == StopReason.STRICT_MODE -> ResolvableText.Formatted(R.string.network_safe_browsing_paused_section_description)

        else -> ResolvableText.Empty
    }

    // Precedence runs: always-on VPN, then CONFLICT, then proxy or Wi-Fi alert, then STRICT_MODE,
    // then another VPN. For example, another active VPN with stop reason STRICT_MODE yields the
    // private DNS title, not the VPN one.
    val safeBrowsingActionTitle: ResolvableText = when {
        anotherAlwaysOnVpnActive -> ResolvableText.Formatted(R.string.network_safe_browsing_paused_section_title_another_vpn_always_on_active)
        tordaNoReason == StopReason.CONFLICT -> {
            if (networkSafety == NetworkSafety.NETWORK_TRUSTED) {
                ResolvableText.Formatted(R.string.network_safe_browsing_paused_section_title_another_trusted_vpn_active)
            } else {
                ResolvableText.Formatted(R.string.network_safe_browsing_paused_section_title_another_vpn_active)
            }
        }

        isProxyOrGardeRa -> ResolvableText.Formatted(R.string.network_safe_browsing_paused_section_description_http_proxy)
        tordaNoReason == StopReason.STRICT_MODE -> ResolvableText.Formatted(R.string.network_safe_browsing_paused_section_title_another_private_dns)
        anotherVpnActive -> {
            if (networkSafety == NetworkSafety.NETWORK_TRUSTED) {
                ResolvableText.Formatted(R.string.network_safe_browsing_paused_section_title_another_trusted_vpn_active)
            } else {
                ResolvableText.Formatted(R.string.network_safe_browsing_paused_section_title_another_vpn_active)
            }
        }

        else -> ResolvableText.Empty
    }
}
