/*
 * Turns a NetworkUiState into the text for the network status line and for the leading card. Both
 * functions are when chains where the first matching branch wins, so branch order sets priority.
 */
package app.safebrowsing

import androidx.compose.runtime.Composable
import app.dashboard.segment.ProtectionState
import app.safebrowsing5.StopReason
import alerts.ResolvableText
import com.att.mobilesecurity.R
import network.NetworkSafety
import strings.getString

/**
 * Composable text mappings for [NetworkUiState].
 */
object NetworkStatusText {
    @Composable
    fun NetworkUiState.getNetworkStatusText(): String =
        getString(
            when {
                // Unsafe takes priority over trusted, and both take priority over the always-on
                // flag. Any other state falls back to the generic another-VPN string.
                networkSafety == NetworkSafety.NETWORK_UNSAFE ->
                    R.string.network_suspicious_vpn_detected
                networkSafety == NetworkSafety.NETWORK_TRUSTED ->
                    R.string.network_another_trusted_vpn_active
                anotherAlwaysOnVpnActive -> R.string.network_always_on_vpn_active
                else -> R.string.network_another_vpn_active
            },
        )

    @Composable
    fun NetworkUiState.getLeadingCardContent(): ResolvableText.Formatted =
        when {
            // An unsafe VPN or a Wi-Fi alert is shown before any setup or VPN detail.
            unsafeVpnConnected ->
                ResolvableText.Formatted(R.string.network_suspicious_vpn_detected)
            wifiSecurityFeatureState == ProtectionState.ENABLED_ALERT ->
                ResolvableText.Formatted(R.string.network_leading_card_wifi_appears_unsafe)
            // Another-VPN messages appear only when no setup step is pending. With
            // setupNeededCount 1 and another VPN active, control falls through to a later branch
            // that gives the not-protected text.
            setupNeededCount == 0 && anotherVpnActive -> {
                when {
                    networkSafety == NetworkSafety.NETWORK_TRUSTED ->
                        ResolvableText.Formatted(R.string.network_leading_card_another_trusted_vpn_detected)
                    tordaNoReason == StopReason.STRICT_MODE ->
                        ResolvableText.Formatted(R.string.network_leading_card_is_not_protected)
                    anotherAlwaysOnVpnActive ->
                        ResolvableText.Formatted(R.string.network_leading_card_another_always_on_vpn_detected)
                    else ->
                        ResolvableText.Formatted(R.string.network_leading_card_another_vpn_detected)
                }
            }
            proxyConfiguredOnTrustedNetwork ->
                ResolvableText.Formatted(R.string.network_leading_card_is_not_protected)
            setupNeededCount > 0 ->
                ResolvableText.Formatted(R.string.network_leading_card_is_not_protected)
            // The Wi-Fi name is shown only when no earlier branch matched and Wi-Fi is connected.
            // It is the only text here that takes an argument.
            !wifiConnected ->
                ResolvableText.Formatted(R.string.no_wi_fi_connection)
            else ->
                ResolvableText.Formatted(R.string.network_leading_card_wifi_name, wifiName)
        }
}
