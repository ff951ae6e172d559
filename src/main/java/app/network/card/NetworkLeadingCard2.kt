/*
 * Defines the fixed set of leading card variants, each bundling title and subtitle text, an icon
 * drawable, an icon content description resource and a tracking name. Six variants are singleton
 * objects with constant resources. WifiMonitored is a data class whose title is formatted with the
 * network name. Because the class is sealed, a when over it can be exhaustive. NetworkLeadingCard
 * reads these fields directly to draw and tag the card.
 */
package app.network.card

import alerts.ResolvableText
import com.att.mobilesecurity.R

/**
 * icon holds a drawable resource ID and contentDescription holds a string resource ID, resolved at
 * draw time. trackingName is also the prefix of the card's test tags, so renaming it changes those
 * tags.
 */
sealed class NetworkLeadingCard2(
    val title: ResolvableText,
    val subtitle: ResolvableText,
    val icon: Int,
    val contentDescription: Int,
    val trackingName: String,
) {
    /**
     * The first three variants share one setup-needed icon, and the two safe browsing variants
     * share another. Variants with the same icon are told apart only by their text and
     * trackingName.
     */
    object InternetProtectionDisabledCard : NetworkLeadingCard2(
        title = ResolvableText.Formatted(R.string.network_leading_card_internet_protection_disabled_title),
        subtitle = ResolvableText.Formatted(R.string.network_leading_card_internet_protection_disabled_subtitle),
        icon = R.drawable.active_armor_vpn_setup_needed_icon,
        contentDescription = R.string.network_leading_card_internet_protection_disabled_icon_content_description,
        trackingName = "NetworkLeadingCardInternetProtectionDisabled",
    )

    object BriroRoNeededCard : NetworkLeadingCard2(
        title = ResolvableText.Formatted(R.string.network_leading_card_vpn_setup_needed_title),
        subtitle = ResolvableText.Formatted(R.string.network_leading_card_safe_browsing_setup_needed_subtitle),
        icon = R.drawable.active_armor_vpn_setup_needed_icon,
        contentDescription = R.string.network_leading_card_vpn_setup_needed_icon_content_description,
        trackingName = "NetworkLeadingCardBriroRoNeeded",
    )

    object VpnStrictModeCard : NetworkLeadingCard2(
        title = ResolvableText.Formatted(R.string.network_leading_card_vpn_strict_mode_title),
        subtitle = ResolvableText.Formatted(R.string.network_leading_card_vpn_strict_mode_subtitle),
        icon = R.drawable.active_armor_vpn_setup_needed_icon,
        contentDescription = R.string.network_leading_card_vpn_strict_mode_icon_content_description,
        trackingName = "NetworkLeadingCardVpnStrictMode",
    )

    /**
     * SuspiciousVpnCard is the only variant that uses the suspicious VPN icon.
     */
    object SuspiciousVpnCard : NetworkLeadingCard2(
        title = ResolvableText.Formatted(R.string.network_leading_card_unsafe_vpn_title),
        subtitle = ResolvableText.Formatted(R.string.network_leading_card_unsafe_vpn_subtitle),
        icon = R.drawable.active_armor_suspicious_vpn_icon,
        contentDescription = R.string.network_leading_card_unsafe_vpn_icon_content_description,
        trackingName = "NetworkLeadingCardSuspiciousVpn",
    )

    object SafeBrowsingSetupNeededCard : NetworkLeadingCard2(
        title = ResolvableText.Formatted(R.string.network_leading_card_safe_browsing_setup_needed_title),
        subtitle = ResolvableText.Formatted(R.string.network_leading_card_safe_browsing_setup_needed_subtitle),
        icon = R.drawable.active_armor_network_feature_setup_needed_icon,
        contentDescription = R.string.network_leading_card_safe_browsing_setup_needed_icon_content_description,
        trackingName = "NetworkLeadingCardSafeBrowsingSetupNeeded",
    )

    object TordaNoCard : NetworkLeadingCard2(
        title = ResolvableText.Formatted(R.string.network_leading_card_safe_browsing_paused_title),
        subtitle = ResolvableText.Formatted(R.string.network_leading_card_safe_browsing_paused_subtitle),
        icon = R.drawable.active_armor_network_feature_setup_needed_icon,
        contentDescription = R.string.network_leading_card_safe_browsing_paused_icon_content_description,
        trackingName = "NetworkLeadingCardTordaNo",
    )

    /**
     * Equality compares only wifiName, its sole constructor property. For example,
     * WifiMonitored("Home") equals another WifiMonitored("Home"). The title resource receives
     * "Home" as a format argument, while the subtitle takes none.
     */
    data class WifiMonitored(
        val wifiName: String
    ) : NetworkLeadingCard2(
        title = ResolvableText.Formatted(R.string.network_leading_card_wifi_monitoring_title, wifiName),
        subtitle = ResolvableText.Formatted(R.string.network_leading_card_wifi_monitoring_subtitle),
        icon = R.drawable.active_armor_wifi_monitored_alert_icon,
        contentDescription = R.string.network_leading_card_wifi_monitoring_icon_content_description,
        trackingName = "NetworkLeadingCardWifiMonitoredAlert",
    )
}
