/*
 * Builds a Compose card about public Wi-Fi protection, drawn entirely from one NetworkUiState
 * value that the caller passes down. protectionSection draws the title, the subtitle and an
 * auto-connect VPN switch, then hands off to vpnStatusRow. vpnStatusRow puts connectionStatus
 * beside a status icon and adds fixNowButton below them. Nothing here holds state: every text,
 * color, padding and visibility choice is derived from NetworkUiState fields, and user input
 * leaves only through the three callbacks. The switch reports through
 * actionDisableVpnAutoConnection, and the one button calls either actionFixNow or actionSetupNeed
 * depending on canFixNow.
 */
package app.safebrowsing

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.att.mobilesecurity.R
import app.ui2.MivaLorBaseCard as ActiveArmorBaseCard
import app.ui2.MivaLorButton as ActiveArmorButton
import app.ui2.ColorPalette
import app.ui2.Dimens
import app.ui2.SwitchButton
import alerts.ResolvableText
import app.dashboard.segment.ProtectionState
import app.safebrowsing5.StopReason
import network.NetworkSafety

@Composable
fun protectionSection(
    modifier: Modifier,
    networkUiState: NetworkUiState,
    actionFixNow: () -> Unit,
    actionSetupNeed: () -> Unit,
    actionDisableVpnAutoConnection: (Boolean) -> Unit
) {
    // The caller's modifier is extended, not replaced, so any padding it brings is kept and full
    // width is always added on top.
    ActiveArmorBaseCard(
        modifier = modifier.fillMaxWidth().testTag("PublicWiFiProtectionSectionContainer"),
    ) {
        Text(
            text = stringResource(R.string.settings_compare_plan_wifi_protection),
            modifier = Modifier
                .testTag("PublicWiFiProtectionSectionTitle")
                .padding(horizontal = Dimens.contentPadding)
                .padding(top = Dimens.contentPadding),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium,
        )
        Text(
            text = stringResource(R.string.network_vpn_section_sub_title),
            modifier = Modifier
                .padding(top = Dimens.smallSpacing)
                .padding(horizontal = Dimens.contentPadding)
                .testTag("PublicWiFiProtectionSectionSubTitle"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )

        Row(
            modifier = Modifier.padding(Dimens.contentPadding),
            horizontalArrangement = Arrangement.b,
            verticalAlignment = Alignment.l
        ) {
            Text(
                text = stringResource(R.string.auto_connect_vpn_title_text),
                modifier = Modifier
                    .testTag("PublicWiFiProtectionSectionAutoConnectVpnText"),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge,
            )
            // The weighted spacer takes all leftover width, which pushes the switch to the row's
            // end; without it the switch would sit right after the label.
            Spacer(modifier = Modifier.weight(1f))
            // The switch shows isAutoConnectVpnEnabled and becomes inert while
            // isAutoConnectVpnLocked is true. Whatever value it reports, on or off, is passed
            // unchanged to actionDisableVpnAutoConnection.
            SwitchButton(
                tag = "PublicWiFiProtectionSectionAutoConnectVpnSwitch",
                value = networkUiState.isAutoConnectVpnEnabled,
                enabled = !networkUiState.isAutoConnectVpnLocked,
                contentDescription = stringResource(R.string.auto_connect_vpn_title_text),
                updateValue = { actionDisableVpnAutoConnection(it) },
            )
        }
        // The status box sits inside the same card, below the switch row, and gets the same state
        // and button callbacks.
        vpnStatusRow(
            networkUiState = networkUiState,
            actionFixNow = actionFixNow,
            actionSetupNeed = actionSetupNeed,
        )
    }
}

@Composable
fun fixNowButton(
    networkUiState: NetworkUiState,
    actionFixNow: () -> Unit,
    actionSetupNeed: () -> Unit
) {
    // When isFixNowButtonVisible is false, the button is not composed at all, so it leaves no
    // padding gap.
    if (networkUiState.isFixNowButtonVisible) {
        // The click handler reads canFixNow from the state captured in this composition, so the
        // callback it picks matches the label picked below, except in the trusted case.
        ActiveArmorButton(
            onClick = {
                if (networkUiState.canFixNow)
                    actionFixNow()
                else
                    actionSetupNeed()
            },
            modifier = Modifier
                .padding(top = Dimens.contentPadding)
                .fillMaxWidth()
                .testTag("PublicWiFiProtectionSectionFixNowButton"),
            content = {
                Text(
                    text = stringResource(
                        when {
                          // Trusted is tested first, so it wins over canFixNow. Example: a trusted
                          // network with canFixNow true shows the untrust label, yet a click still
                          // calls actionFixNow.
                          networkUiState.networkSafety == NetworkSafety.NETWORK_TRUSTED -> {
                              R.string.network_untrust_this_vpn
                          }
                          networkUiState.canFixNow -> {
                              R.string.network_safe_browsing_more_details_button
                          }
                          else -> {
                              // Reached only when the network is not trusted and canFixNow is
                              // false, which is exactly when a click calls actionSetupNeed.
                              R.string.feature_set_up_vpn_encryption_button_text
                          }
                        }
                    )
                )
            }
        )
    }
}

@Composable
fun RowScope.connectionStatus(networkUiState: NetworkUiState) {
    // The RowScope receiver is what allows weight(1f), so this column fills whatever width the
    // status icon leaves free.
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.d,
        horizontalAlignment = Alignment.n
    ) {
        Text(
            text = stringResource(
                when {
                    // The title is chosen by priority: setup needed, then connected, then "not
                    // available", then disconnected. "Not available" needs auto-connect on, the
                    // VPN unavailable and the notice not hidden. Example: auto-connect on and VPN
                    // unavailable but hidden falls through to disconnected.
                    networkUiState.protectionState == ProtectionState.SETUP_NEEDED -> R.string.network_set_up_required_title
                    networkUiState.protectionState == ProtectionState.ENABLED_SAFE -> R.string.network_vpn_is_connected
                    networkUiState.isAutoConnectVpnEnabled && networkUiState.isVpnUnavailable && !networkUiState.isVpnUnavailabilityHidden -> R.string.network_vpn_not_available
                    else -> R.string.network_vpn_disconnected
                }
            ),
            modifier = Modifier
                .testTag("PublicWiFiProtectionSectionVpnConnectionStatus")
                .padding(
                    top = when {
                        // Only the DISABLED state gets the smaller top gap; every other state,
                        // SETUP_NEEDED included, uses statusTopPadding.
                        networkUiState.protectionState == ProtectionState.DISABLED -> Dimens.smallSpacing
                        else -> Dimens.statusTopPadding
                    }
                ),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium,
        )
        // The three branches exclude each other, and another VPN outranks an HTTP proxy. Another
        // VPN during SETUP_NEEDED is ignored here, so the proxy check or the default subtitle
        // takes over.
        when {
            networkUiState.isAnotherVpnActive
                    && networkUiState.protectionState != ProtectionState.SETUP_NEEDED -> {
                Text(
                    text = anotherVpnTitle(networkUiState),
                    modifier = Modifier
                        .padding(top = Dimens.anotherVpnTextTopPadding)
                        .testTag("PublicWiFiProtectionSectionAnotherVpnTitle"),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.l),
                )
                // Explains why the VPN cannot work, depending on how the network is rated
                Text(
                    text = stringResource(
                        when {
                            // The unsafe rating is checked before the trusted test, so an unsafe
                            // network always gets the monitoring warning whatever the stop reason.
                            networkUiState.networkSafety == NetworkSafety.NETWORK_UNSAFE -> {
                                R.string.network_another_vpn_monitoring_your_activity
                            }
                            networkUiState.networkSafety != NetworkSafety.NETWORK_TRUSTED -> {
                                // On a network that is neither unsafe nor trusted, STRICT_MODE
                                // switches to the generic "will not work" text. Any other stop
                                // reason names the other VPN.
                                if (networkUiState.stopReason != StopReason.STRICT_MODE)
                                    R.string.network_vpn_will_not_work_another_vpn
                                else
                                    R.string.network_vpn_will_not_work
                            }
                            else -> R.string.network_vpn_will_not_work
                        }
                    ),
                    modifier = Modifier
                        .padding(top = Dimens.anotherVpnTextTopPadding)
                        .testTag("PublicWiFiProtectionSectionAnotherVpnSubtitle"),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // The proxy branch shows two fixed strings and ignores networkSafety and stopReason.
            networkUiState.isHttpProxyActive -> {
                Text(
                    text = stringResource(R.string.wifi_security_vpn_http_proxy_notification_message),
                    modifier = Modifier
                        .padding(top = Dimens.anotherVpnTextTopPadding)
                        .testTag("PublicWiFiProtectionSectionAnotherVpnTitle"),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.l),
                )
                Text(
                    text = stringResource(R.string.network_vpn_will_not_work),
                    modifier = Modifier
                        .padding(top = Dimens.anotherVpnTextTopPadding)
                        .testTag("PublicWiFiProtectionSectionAnotherVpnSubtitle"),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            else -> {
                // The subtitle follows its own priority: connected time, setup needed, no Wi-Fi,
                // VPN unavailable. connectedTime is formatted in only when the state is
                // ENABLED_SAFE.
                val subtitle = when {
                    networkUiState.protectionState == ProtectionState.ENABLED_SAFE -> {
                        ResolvableText.Formatted(R.string.network_wifi_connected_time, networkUiState.connectedTime)
                    }
                    networkUiState.protectionState == ProtectionState.SETUP_NEEDED -> {
                        ResolvableText.Formatted(R.string.network_vpn_setup_needed_sub_title)
                    }
                    !networkUiState.isWifiConnected -> {
                        ResolvableText.Formatted(R.string.network_wifi_not_connected)
                    }
                    // Unlike the title, this case ignores isVpnUnavailabilityHidden. So a hidden
                    // notice can still show this subtitle when Wi-Fi is connected.
                    networkUiState.isAutoConnectVpnEnabled && networkUiState.isVpnUnavailable
                    -> {
                        ResolvableText.Formatted(R.string.network_vpn_not_available_secure_wifi_subtitle)
                    }
                    else -> ResolvableText.Empty
                }.resolve()
                // The Text and its padding are emitted only when the resolved subtitle has
                // characters, so the ResolvableText.Empty fallback leaves no blank line.
                if (subtitle.isNotEmpty()) {
                    // The highlight color is keyed to canFixNow, not to the chosen message, so any
                    // subtitle turns fixNowStatusColor while a fix is possible.
                    Text(
                        text = subtitle,
                        modifier = Modifier
                            .padding(
                                top = Dimens.subStatusTopPadding,
                                end = Dimens.subStatusEndPadding
                            )
                            .testTag("PublicWiFiProtectionSectionVpnConnectionSubStatus"),
                        color = if (networkUiState.canFixNow)
                            ColorPalette.fixNowStatusColor
                        else
                            ColorPalette.defaultStatusColor,
                        fontSize = Dimens.subStatusFontSize,
                    )
                }
            }
        }
    }
}

@Composable
fun vpnStatusRow(
    networkUiState: NetworkUiState,
    actionFixNow: () -> Unit,
    actionSetupNeed: () -> Unit
) {
    // Modifier order matters here. The outer padding comes before clip, so the margin stays
    // outside the rounded box. Clip comes before background, so the rectangular background is cut
    // to rounded corners. The last padding then insets the content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = Dimens.statusBoxOuterPadding)
            .padding(horizontal = Dimens.statusBoxOuterPadding)
            .clip(RoundedCornerShape(Dimens.smallSpacing))
            .background(
                MaterialTheme.colorScheme.surfaceContainerLowest,
                shape = RectangleShape
            )
            .padding(all = Dimens.statusBoxInnerPadding),
        verticalArrangement = Arrangement.d,
        horizontalAlignment = Alignment.n
    ) {
        Row(
            horizontalArrangement = Arrangement.b,
            verticalAlignment = Alignment.k
        ) {
            // connectionStatus takes the weighted width first, so the icon keeps its own size at
            // the row's end.
            connectionStatus(networkUiState = networkUiState)
            // The icon resource comes straight from statusIconRes, and its content description is
            // the same fixed string in every state.
            Image(
                painter = painterResource(networkUiState.statusIconRes),
                contentDescription = stringResource(R.string.vpn_status_icon_content_description),
                modifier = Modifier
                    .testTag("PublicWiFiProtectionSectionVpnStatusIcon")
                    .align(Alignment.l)
                    .padding(end = Dimens.statusIconEndPadding)
            )
        }
        // The button sits under the status row inside the same rounded box and spans its full
        // width.
        fixNowButton(networkUiState = networkUiState, actionFixNow = actionFixNow, actionSetupNeed = actionSetupNeed)
    }
}
