/*
 * Draws a network protection summary card in Jetpack Compose from one NetworkUiState.
 * NetworkLeadingCardContent draws a rounded panel with a title, a status line, either a subtitle
 * or a list of NetworkIssue rows built from the state, and an image, then a divider and
 * FixActionsSection. FixActionsSection shows action cards through FixActionButtons when the state
 * has alerts, setup-needed items or a proxy on a trusted network, and otherwise may show today's
 * scanned and malicious URL counts. None of these functions holds its own state, and the lambdas
 * are only forwarded to the cards' onClick handlers.
 */
package app.network.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.safebrowsing.NetworkIssue
import app.safebrowsing.NetworkUiState
import app.safebrowsing.getLeadingCardContent
import app.dashboard.segment.ProtectionState
import app.safebrowsing5.StopReason
import app.ui2.AppTheme
import app.ui2.ColorPalette
import app.ui2.Dimens
import app.shape.allCorners
import app.modifier.applyShape
import app.resources.getString
import alerts.ResolvableText
import com.att.mobilesecurity.R

/**
 * The four lambdas are never invoked here; they are passed unchanged to FixActionsSection, which
 * hands them to individual cards.
 */
@Composable
fun NetworkLeadingCardContent(
    networkUiState: NetworkUiState,
    wifiFixAction: () -> Unit,
    vpnFixAction: () -> Unit,
    navigateSafeBrowsingSection: () -> Unit,
    navigateVpnSection: () -> Unit,
) {
    // Read once and reused for the spacer height and as one of the gates on the issue list.
    val isWifiConnected = networkUiState.wifiConnected
    // Modifier order matters here: the shape is applied first, the background second and the
    // padding last, so the 24dp padding insets the content inside the colored area instead of
    // around it.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .applyShape(
                    shape = allCorners(Dimens.Dp12),
                ).background(ColorPalette.Color4, RectangleShape)
                .padding(Dimens.Dp24),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = getString(R.string.network_feature_category_screen_title),
            modifier = Modifier.testTag("NetworkLeadingCardTitle"),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleLarge,
        )
        // The gap under the title is Dp47 when Wi-Fi is not connected and Dp24 when it is.
        Spacer(
            modifier =
                Modifier.height(
                    height =
                        if (!isWifiConnected) {
                            Dimens.Dp47
                        } else {
                            Dimens.Dp24
                        },
                ),
        )
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The status title comes from getLeadingCardContent, while the subtitle is only the
            // disabled-protection description when disabledWifiCardShown is set.
            val status = getLeadingCardContent(networkUiState).resolve()
            val subTitleText =
                if (networkUiState.disabledWifiCardShown) {
                    ResolvableText.Formatted(R.string.network_protection_disabled_desc)
                } else {
                    ResolvableText.Empty
                }
            // When this resolves to empty text, NetworkStateSection shows the issue rows instead
            // of a subtitle.
            val subTitle = subTitleText.resolve()
            // The list is rebuilt on every recomposition. It stays empty unless all four
            // conditions below hold, and when they do, it always ends with exactly one VPN entry.
            val issuesList = mutableListOf<NetworkIssue>()
            // Gate: no proxy on a trusted network, no other VPN active, no setup-needed items, and
            // Wi-Fi connected.
            if (!networkUiState.proxyConfiguredOnTrustedNetwork &&
                !networkUiState.anotherVpnActive &&
                networkUiState.setupNeededCount == 0 &&
                isWifiConnected
            ) {
                // Any Wi-Fi security state other than ENABLED_ALERT counts as safe here.
                val isSafeWifi = networkUiState.wifiSecurityFeatureState != ProtectionState.ENABLED_ALERT
                val trustedWithoutVpn = networkUiState.isTrustedNetworkWithoutVpnAlert
                val autoVpnOn = networkUiState.autoConnectVpn
                val isSecureHotspot = networkUiState.isHotspotNotConnectedSecure
                // Wi-Fi entries are added only when Wi-Fi is safe and there is no
                // trusted-network-without-VPN alert. Example: a safe network with the hotspot flag
                // and auto-connect both true, and VPN not ENABLED_SAFE, gives [SAFE_WIFI,
                // SECURE_WIFI, VPN_NOT_AVAILABLE].
                if (isSafeWifi && !trustedWithoutVpn) {
                    if (isWifiConnected) {
                        issuesList.add(NetworkIssue.SAFE_WIFI)
                    }
                    if (isSecureHotspot && autoVpnOn) {
                        issuesList.add(NetworkIssue.SECURE_WIFI)
                    }
                }
                // Exactly one VPN entry is added. ENABLED_SAFE takes priority, then auto-connect
                // combined with the hotspot flag, and DISCONNECTED_VPN covers everything else.
                if (networkUiState.vpnFeatureState == ProtectionState.ENABLED_SAFE) {
                    issuesList.add(NetworkIssue.CONNECTED_VPN)
                } else if (autoVpnOn && isSecureHotspot) {
                    issuesList.add(NetworkIssue.VPN_NOT_AVAILABLE)
                } else {
                    issuesList.add(NetworkIssue.DISCONNECTED_VPN)
                }
            }
            // NetworkStateSection takes weight 1f in this Row, so the image keeps its own width at
            // the end and the text fills the rest.
            NetworkStateSection(title = status, subTitle = subTitle, networkIssue = issuesList)
            Image(
                painter = painterResource(networkUiState.networkCardIconRes),
                contentDescription = null,
                modifier = Modifier.testTag("NetworkLeadingCardImage"),
            )
        }
        // The 24dp gap and the 1dp full-width Color5 line form a divider between the state area
        // and the actions or counts.
        Spacer(modifier = Modifier.height(Dimens.Dp24))
        Spacer(
            modifier =
                Modifier
                    .height(Dimens.Dp1)
                    .fillMaxWidth()
                    .background(
                        ColorPalette.Color5,
                        RectangleShape,
                    ),
        )
        FixActionsSection(
            networkUiState,
            wifiFixAction,
            vpnFixAction,
            navigateSafeBrowsingSection,
            navigateVpnSection,
        )
    }
}

/**
 * Chooses one of three layouts below the divider: fix actions, conditional URL counts, or
 * unconditional URL counts.
 */
@Composable
private fun FixActionsSection(
    networkUiState: NetworkUiState,
    onFixWifi: () -> Unit,
    onFixVpn: () -> Unit,
    navigateSafeBrowsingSection: () -> Unit,
    navigateVpnSection: () -> Unit,
) {
    // Any alert, any setup-needed item or a proxy on a trusted network shows the action cards, and
    // the URL counts are then hidden.
    if (networkUiState.enabledAlertCount > 0 ||
        networkUiState.setupNeededCount > 0 ||
        networkUiState.proxyConfiguredOnTrustedNetwork
    ) {
        FixActionButtons(
            networkUiState = networkUiState,
            onFixWifi = onFixWifi,
            navigateSafeBrowsingSection = navigateSafeBrowsingSection,
            navigateVpnSection = navigateVpnSection,
            onFixVpn = onFixVpn,
        )
    } else if (networkUiState.wifiConnected) {
        // When Wi-Fi is connected without alerts, the counts appear only if safe browsing is
        // ENABLED_SAFE or DISABLED; any other state leaves this area empty.
        val safeBrsFeatureActive =
            networkUiState.safeBrowsingFeatureState == ProtectionState.ENABLED_SAFE ||
                    networkUiState.safeBrowsingFeatureState == ProtectionState.DISABLED
        if (safeBrsFeatureActive) {
            UrlCountsSection(
                networkUiState.totalScannedUrlsCountToday,
                networkUiState.totalMaliciousUrlsCountToday,
            )
        }
    } else {
        // When Wi-Fi is not connected and there are no alerts, the counts are always shown.
        UrlCountsSection(
            networkUiState.totalScannedUrlsCountToday,
            networkUiState.totalMaliciousUrlsCountToday,
        )
    }
}

@Composable
private fun FixActionButtons(
    networkUiState: NetworkUiState,
    onFixWifi: () -> Unit,
    navigateSafeBrowsingSection: () -> Unit,
    navigateVpnSection: () -> Unit,
    onFixVpn: () -> Unit,
) {
    // The first matching case wins: an unsafe VPN, then a Wi-Fi alert, then a STRICT_MODE stop
    // reason, which shows two cards, and finally the combined checks.
    if (networkUiState.unsafeVpnConnected) {
        NetworkLeadingCard(card = NetworkLeadingCard.SuspiciousVpnCard, onClick = onFixVpn)
    } else if (networkUiState.wifiSecurityFeatureState == ProtectionState.ENABLED_ALERT) {
        NetworkLeadingCard(
            card = NetworkLeadingCard.WifiMonitoredCard(networkUiState.wifiName),
            onClick = onFixWifi,
        )
    } else if (networkUiState.tordaNoReason == StopReason.STRICT_MODE) {
        NetworkLeadingCard(card = NetworkLeadingCard.StrictModeVpnCard, onClick = navigateVpnSection)
        NetworkLeadingCard(card = NetworkLeadingCard.StrictModeSafeBrowsingCard, onClick = navigateSafeBrowsingSection)
    } else {
        // In this last branch the three checks are independent, so up to three cards can stack:
        // internet protection disabled, safe browsing setup, and BriroRoCard.
        val isVpnAlert = networkUiState.vpnFeatureState == ProtectionState.ENABLED_ALERT
        val proxyExemptedOnTrustedWifi = networkUiState.proxyConfiguredOnTrustedNetwork
        if (isVpnAlert || proxyExemptedOnTrustedWifi) {
            // No onClick argument is passed for this card, unlike the other cards.
            NetworkLeadingCard(card = NetworkLeadingCard.InternetProtectionDisabledCard)
        }
        // ProtectionState.SETUP_NEEDED
        if (networkUiState.safeBrowsingFeatureState == ProtectionState.SETUP_NEEDED) {
            NetworkLeadingCard(card = NetworkLeadingCard.SafeBrowsingSetupCard, onClick = navigateSafeBrowsingSection)
        }
        if (networkUiState.vpnFeatureState == ProtectionState.SETUP_NEEDED) {
            NetworkLeadingCard(card = NetworkLeadingCard.BriroRoCard, onClick = navigateVpnSection)
        }
    }
}

/**
 * The RowScope receiver is what allows Modifier.weight inside the parent Row.
 */
@Composable
private fun RowScope.NetworkStateSection(
    title: String,
    subTitle: String,
    networkIssue: List<NetworkIssue>,
) {
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier = Modifier.fillMaxWidth().testTag("NetworkLeadingCardNetworkStateTitle"),
            text = title,
            color = MaterialTheme.colorScheme.onSurface,
            style = AppTheme.titleStyle(MaterialTheme.typography),
        )
        // The subtitle and the issue rows are mutually exclusive. An empty issue list with no
        // subtitle leaves only the title.
        if (subTitle.isNotEmpty()) {
            Text(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(top = Dimens.Dp8)
                        .testTag("NetworkLeadingCardNetworkStateSubTitle"),
                text = subTitle,
                color = MaterialTheme.colorScheme.secondary,
                style = MaterialTheme.typography.bodyMedium,
            )
        } else {
            networkIssue.forEach { NetworkIssueRow(it) }
        }
    }
}

@Composable
private fun NetworkIssueRow(networkIssue: NetworkIssue) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = Dimens.Dp8),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The icon is optional; a null iconResId renders the title text alone, without the 8dp end
        // spacing.
        networkIssue.iconResId?.let {
            Image(
                painter = painterResource(it),
                contentDescription = getString(networkIssue.contentDescriptionResId),
                modifier =
                    Modifier
                        .padding(end = Dimens.Dp8)
                        .testTag("NetworkLeadingCard${networkIssue.testTag}Icon"),
            )
        }
        // Connected issues use the primary color with medium-weight bodyLarge. Disconnected ones
        // switch to onSurfaceVariant with bodyMedium.
        var textColor = MaterialTheme.colorScheme.primary
        var textStyle: TextStyle = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Medium)
        if (!networkIssue.connected) {
            textColor = MaterialTheme.colorScheme.onSurfaceVariant
            textStyle = MaterialTheme.typography.bodyMedium
        }
        Text(
            text = getString(networkIssue.titleResId),
            color = textColor,
            style = textStyle,
            modifier = Modifier.testTag("NetworkLeadingCard${networkIssue.testTag}Text"),
        )
    }
}

/**
 * Lays out the two counts side by side in equal-weight columns, separated by a fixed gap.
 */
@Composable
private fun UrlCountsSection(
    scannedUrlsCount: Long,
    maliciousUrlsCount: Int,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(top = Dimens.Dp24),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // mergeDescendants makes each value and label pair read as one accessibility node.
        LabeledValueText(
            count = scannedUrlsCount.toString(),
            title =
                LocalContext.current.resources.getQuantityString(
                    R.plurals.url_scanned,
                    scannedUrlsCount.toInt(),
                ),
            modifier =
                Modifier
                    .weight(1f)
                    .semantics(mergeDescendants = true) {},
            valueTestTag = "NetworkLeadingCardScannedUrlsCount",
            labelTestTag = "NetworkLeadingCardScannedUrlsLabel",
        )
        // Fixed horizontal gap between the two equal-width columns.
        Spacer(modifier = Modifier.width(Dimens.Dp40Alt))
        LabeledValueText(
            count = maliciousUrlsCount.toString(),
            title =
                LocalContext.current.resources.getQuantityString(
                    R.plurals.malicious_urls,
                    maliciousUrlsCount,
                ),
            modifier =
                Modifier
                    .weight(1f)
                    .semantics(mergeDescendants = true) {},
            valueTestTag = "NetworkLeadingCardMaliciousUrlsCount",
            labelTestTag = "NetworkLeadingCardMaliciousUrlsLabel",
        )
    }
}

/**
 * Stacks the value above its label. Both texts get their test tags from the caller, so each
 * instance can be found separately in UI tests.
 */
@Composable
private fun LabeledValueText(
    count: String,
    title: String,
    modifier: Modifier = Modifier,
    valueTestTag: String,
    labelTestTag: String,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = count,
            color = MaterialTheme.colorScheme.onSurface,
            style = AppTheme.titleStyle(MaterialTheme.typography),
            modifier = Modifier.testTag(valueTestTag),
        )
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.testTag(labelTestTag),
        )
    }
}
