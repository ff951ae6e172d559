/*
 * Renders the Wi-Fi security card in Compose, choosing between a full status card and an upsell
 * card from networkUiState.hasPremium. The status card stacks a title, a subtitle, a rounded
 * status panel built by ConnectionStatusRow (with an icon and an optional fix-now button), and
 * AdvancedNotificationsSection, which holds the notify-me switch and shows at most one bottom
 * sheet at a time. Apart from one local drawer flag, all state comes in through NetworkUiState,
 * and every user action goes back out through the callbacks. Notification permission outcomes are
 * turned into a (requestCode, permissions, grantResults) triple before they reach
 * onNotificationsPermissionResult, whichever Android version produced them.
 */
package app.safebrowsing

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import analytics2.VpnEventTracker
import com.att.mobilesecurity.R
import app.ui2.MivaLorBaseCard as ActiveArmorBaseCard
import app.ui2.MivaLorModalBottomSheet as ActiveArmorModalBottomSheet
import app.ui2.MivaLorButton as ArmorButton
import app.ui2.ColorPalette
import app.ui2.Dimens
import app.ui2.LocalExtendedColors as LocalCustomColorsPalette
import app.ui2.Sentiment
import app.ui2.SwitchButton
import app.ui2.bottomSheetHorizontalPadding as bottomSheetPadding
import app.ui.notifications.AllowNotificationsBottomSheet
import app.contacts.ui.PermissionNeededBottomSheet
import app.dashboard.segment.ProtectionState
import themestyles.InfoTextStyles
import themestyles.SheetTextStyles

/**
 * Chooses the layout from hasPremium alone. Each branch receives only part of the parameters:
 * actionUpgradePlan and mNetworkSetUpFlowEvent reach only the upsell card, while actionFixNow, the
 * notification callbacks and showAdvancedNotifications reach only the premium card.
 */
@Composable
fun WifiSecurityCard(
    modifier: Modifier,
    networkUiState: NetworkUiState,
    actionFixNow: () -> Unit,
    checkedStateChanged: (Boolean) -> Unit,
    actionUpgradePlan: () -> Unit,
    navigateToNotificationSettings: () -> Unit,
    showAdvancedNotifications: Boolean,
    updateGetInstantNotificationDrawer: (Boolean) -> Unit,
    updateEnableAlertNotificationDrawer: (Boolean) -> Unit,
    onNotificationsPermissionResult: (resultCode: Int, permissions: Array<String>, grantResults: IntArray) -> Unit,
    updateWiFiNotificationUI: () -> Unit,
    mNetworkSetUpFlowEvent: VpnEventTracker
) {
    val hasPremium = networkUiState.hasPremium
    when (hasPremium) {
        true -> {
            // Premium path: the full status card, which forwards showAdvancedNotifications under
            // the name showAdvanced.
            BasicSectionCard(
                modifier = modifier,
                networkUiState = networkUiState,
                checkedStateChanged = checkedStateChanged,
                actionFixNow = actionFixNow,
                navigateToNotificationSettings = navigateToNotificationSettings,
                showAdvanced = showAdvancedNotifications,
                updateGetInstantNotificationDrawer = updateGetInstantNotificationDrawer,
                updateEnableAlertNotificationDrawer = updateEnableAlertNotificationDrawer,
                onNotificationsPermissionResult = onNotificationsPermissionResult,
                updateWiFiNotificationUI = updateWiFiNotificationUI
            )
        }
        false -> {
            // Non-premium path: from the state, only advancedPrice is read, to show the renewal
            // price under the unlock button.
            BasicSectionContent(
                modifier = modifier,
                advancedPrice = networkUiState.advancedPrice,
                actionUpgradePlan = actionUpgradePlan,
                mNetworkSetUpFlowEvent = mNetworkSetUpFlowEvent
            )
        }
        else -> {}
    }
}

/**
 * Premium layout, drawn in this order: title, subtitle, a rounded panel with the connection
 * status, the status icon and an optional fix-now button, and then the notifications section
 * outside the panel.
 */
@Composable
fun BasicSectionCard(
    modifier: Modifier,
    networkUiState: NetworkUiState,
    checkedStateChanged: (Boolean) -> Unit,
    actionFixNow: () -> Unit,
    navigateToNotificationSettings: () -> Unit,
    showAdvanced: Boolean,
    updateGetInstantNotificationDrawer: (Boolean) -> Unit,
    updateEnableAlertNotificationDrawer: (Boolean) -> Unit,
    onNotificationsPermissionResult: (resultCode: Int, permissions: Array<String>, grantResults: IntArray) -> Unit,
    updateWiFiNotificationUI: () -> Unit
) {
    // Uses the same container test tag as BasicSectionContent, so a test finds this tag in either
    // plan state and must use the inner tags to tell the two apart.
    ActiveArmorBaseCard(
        modifier = modifier.fillMaxWidth().testTag("WiFiSecurityBasicSectionContainer")
    ) {
        SectionTitle(
            modifier = Modifier
                .padding(start = Dimens.sectionPadding, top = Dimens.sectionPadding, end = Dimens.sectionPadding),
            testTag = "WiFiSecurityBasicSectionAdvancedTitle"
        )
        SubtitleText("WiFiSecurityBasicSectionAdvancedSubTitle")
        // Modifier order matters here. The first padding sits outside the clip and background, so
        // it acts as an outer margin. The final padding comes after the background, so it insets
        // the content inside the coloured rounded area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.sectionPadding)
                .clip(RoundedCornerShape(Dimens.cardCornerRadius))
                .background(MaterialTheme.colorScheme.E)
                .padding(Dimens.innerPadding)
        ) {
            Row(modifier = Modifier.fillMaxWidth()) {
                // ConnectionStatusRow is a RowScope extension so it can use weight(1f) to take the
                // remaining width, which pushes the status icon to the end of the row.
                ConnectionStatusRow(
                    networkUiState = networkUiState
                )
                // The icon's drawable id comes straight from networkUiState.securityStatusIcon, so
                // the state must supply a valid drawable resource id.
                Image(
                    painter = painterResource(id = networkUiState.securityStatusIcon),
                    modifier = Modifier.testTag("WiFiSecurityAdvancedSectionWiFiSecurityStatusIcon")
                        .align(Alignment.CenterVertically).padding(start = Dimens.iconPadding),
                    contentDescription = stringResource(R.string.wifi_security_status_icon_content_description)
                )
            }
            // The fix-now button shows on an ENABLED_ALERT status. It also shows whenever
            // nonSecuredGardeRa is true, even if the status is ENABLED_SAFE.
            if (networkUiState.securityStatus == ProtectionState.ENABLED_ALERT || networkUiState.nonSecuredGardeRa) {
                // The label is built by unlockFixNow from the current state rather than being a
                // fixed text.
                ArmorButton(
                    modifier = Modifier.fillMaxWidth().padding(top = Dimens.sectionPadding).testTag("WiFiSecurityAdvancedSectionFixNowButton"),
                    onClick = actionFixNow,
                    label = {
                        unlockFixNow(networkUiState)
                    }
                )
            }
        }
        // Placed after the rounded panel and directly inside the base card, so the notify-me row
        // and its sheets follow the panel rather than sit within it.
        AdvancedNotificationsSection(
            networkUiState = networkUiState,
            checkedStateChanged = checkedStateChanged,
            navigateToNotificationSettings = navigateToNotificationSettings,
            showAdvanced = showAdvanced,
            updateGetInstantNotificationDrawer = updateGetInstantNotificationDrawer,
            updateEnableAlertNotificationDrawer = updateEnableAlertNotificationDrawer,
            onNotificationsPermissionResult = onNotificationsPermissionResult,
            updateWiFiNotificationUI = updateWiFiNotificationUI
        )
    }
}

/**
 * Upsell layout for users without premium: title with a lock icon, subtitle, an illustration, the
 * unlock button and, when a price is known, the renewal text.
 */
@Composable
fun BasicSectionContent(
    modifier: Modifier,
    advancedPrice: String,
    actionUpgradePlan: () -> Unit,
    mNetworkSetUpFlowEvent: VpnEventTracker
) {
    ActiveArmorBaseCard(
        modifier = modifier.fillMaxWidth().testTag("WiFiSecurityBasicSectionContainer")
    ) {
        // The weighted Spacer takes all the free width between the title and the lock image, so
        // the image stays at the trailing edge whatever the title length.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .padding(start = Dimens.sectionPadding, top = Dimens.sectionPadding, end = Dimens.sectionPadding)
        ) {
            // Uses the default Modifier because the enclosing Row already applies the section
            // padding.
            SectionTitle(
                testTag = "WiFiSecurityBasicSectionBasicTitle"
            )
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(id = R.drawable.ic_inactive),
                modifier = Modifier.testTag("WiFiSecurityBasicSectionLockImage"),
                contentDescription = stringResource(R.string.wifi_security_not_available_content_description)
            )
        }
        SubtitleText("WiFiSecurityBasicSectionBasicSubTitle")
        // Padded, clipped to rounded corners and centred under the subtitle, at full width minus
        // the horizontal padding.
        Image(
            contentScale = ContentScale.b,
            painter = painterResource(id = R.drawable.image_wifi_security_basic_plan),
            modifier = Modifier
                .padding(top = Dimens.sectionPadding)
                .fillMaxWidth()
                .padding(horizontal = Dimens.horizontalPadding)
                .clip(RoundedCornerShape(Dimens.iconPadding))
                .align(Alignment.CenterHorizontally)
                .testTag("WiFiSecurityBasicSectionImage"),
            contentDescription = stringResource(R.string.wifi_security_feature_subtitle)
        )
        // The upgrade action is passed as a lambda to trackSetUpVpn, so it runs only if and when
        // the tracker calls it, not directly on click.
        ArmorButton(
            modifier = Modifier.fillMaxWidth()
                .padding(
                    start = Dimens.sectionPadding,
                    top = Dimens.textSpacing,
                    end = Dimens.sectionPadding,
                    bottom = Dimens.cardCornerRadius
                )
                .align(Alignment.CenterHorizontally)
                .testTag("WiFiSecurityBasicSectionUnlockAdvancedButton"),
            onClick = { mNetworkSetUpFlowEvent.trackSetUpVpn { actionUpgradePlan() } },
            label = ArmorButtonComposables.unlockButton
        )
        // With an empty price, both the auto-renew text and the bottom spacer are left out, so the
        // card ends at the button's bottom padding.
        if (advancedPrice.isNotEmpty()) {
            Text(
                text = stringResource(
                    R.string.network_screen_auto_renews_text,
                    advancedPrice
                ),
                modifier = Modifier.fillMaxWidth().testTag("WiFiSecurityBasicSectionUnlockAdvancedInfo"),
                style = InfoTextStyles.infoTextStyle(MaterialTheme, currentComposer),
                color = MaterialTheme.colorScheme.l,
                textAlign = TextAlign.e
            )
            Spacer(modifier = Modifier.height(Dimens.bottomSpacing))
        }
    }
}

/**
 * Shared title for both layouts. Callers pass distinct test tags, and the premium card passes its
 * own padding while the upsell card relies on its Row for padding.
 */
@Composable
fun SectionTitle(
    modifier: Modifier = Modifier,
    testTag: String
) {
    Text(
        text = stringResource(R.string.wifi_security_feature_section_title),
        modifier = modifier.testTag(testTag),
        style = androidx.activity.l_2.e(MaterialTheme, currentComposer)
    )
}

/**
 * Both layouts show the same subtitle string and differ only by test tag. The top padding is
 * applied before the horizontal padding.
 */
@Composable
fun SubtitleText(
    testTag: String
) {
    Text(
        text = stringResource(R.string.wifi_security_feature_subtitle),
        modifier = Modifier
            .padding(top = Dimens.innerPadding)
            .padding(horizontal = Dimens.sectionPadding)
            .testTag(testTag),
        style = MaterialTheme.typography.k,
        color = MaterialTheme.colorScheme.r
    )
}

/**
 * Builds the left column of the status panel. When disconnected it shows only the Wi-Fi status
 * text. When connected it adds an optional connected-time line, then either warnings about another
 * active VPN or a security status row with an icon and text.
 */
@Composable
fun RowScope.ConnectionStatusRow(
    networkUiState: NetworkUiState
) {
    // Despite its name, connectedText holds a vertical padding dimension chosen by connection
    // state, not a string.
    val connectedText = if (networkUiState.isWifiConnected) Dimens.connectedTypePadding else Dimens.disconnectedTypePadding
    // weight(1f) lets this column fill the width left over after the status icon in the parent
    // Row.
    Column(modifier = Modifier.weight(1f)) {
        Text(
            text = networkUiState.wifiStatusText.asString(),
            modifier = Modifier.padding(vertical = connectedText)
                .testTag("WiFiSecurityAdvancedSectionWiFiConnectionType"),
            color = androidx.browser.browseractions.a_2.d(MaterialTheme, currentComposer),
            style = MaterialTheme.typography.c
        )
        // Everything below this point appears only while Wi-Fi is connected.
        if (networkUiState.isWifiConnected) {
            val connectionEstablishedTime = networkUiState.connectedTime
            // An empty connectedTime skips the line rather than formatting the string resource
            // with an empty value.
            if (connectionEstablishedTime.isNotEmpty()) {
                Text(
                    text = stringResource(
                        R.string.network_wifi_connected_time,
                        connectionEstablishedTime
                    ),
                    modifier = Modifier.padding(top = Dimens.statusTopPadding)
                        .testTag("WiFiSecurityAdvancedSectionWiFiConnectionTypeSubTitle"),
                    color = LocalCustomColorsPalette.current.textSecondary,
                    style = MaterialTheme.typography.k
                )
            }
            // When another VPN is active, its warning takes the place of the whole security status
            // row, so no status icon or status text is drawn in that case.
            if (networkUiState.isAnotherVpnActive) {
                Text(
                    text = anotherVpnActiveText(networkUiState),
                    modifier = Modifier.padding(top = Dimens.warningTopPadding).testTag("WiFiSecurityAdvancedSectionAnotherVpnActive"),
                    color = MaterialTheme.colorScheme.o,
                    style = MaterialTheme.typography.k.copy(
                        fontWeight = FontWeight.g
                    )
                )
                // The second warning is added only when Wi-Fi security cannot work alongside the
                // other VPN.
                if (!networkUiState.wifiSecurityWorksWithVpn) {
                    Text(
                        text = stringResource(R.string.network_wifi_security_will_not_work),
                        modifier = Modifier.padding(top = Dimens.warningTopPadding).testTag("WiFiSecurityAdvancedSectionWiFiSecurityWillNotWork"),
                        color = MaterialTheme.colorScheme.r,
                        style = MaterialTheme.typography.k
                    )
                }
            } else {
                val securityStatus = networkUiState.securityStatus
                val nonSecuredGardeRa = networkUiState.nonSecuredGardeRa
                // colorScheme.J is used only when the status is ENABLED_SAFE and nonSecuredGardeRa
                // is false. Every other combination uses colorScheme.o, the same colour as the VPN
                // warning. For example, ENABLED_SAFE with nonSecuredGardeRa true gets
                // colorScheme.o.
                val connectedStatusColor = if (securityStatus == ProtectionState.ENABLED_SAFE && nonSecuredGardeRa.not()) {
                    MaterialTheme.colorScheme.J
                } else {
                    MaterialTheme.colorScheme.o
                }
                Row(
                    modifier = Modifier.padding(top = Dimens.statusTopPadding)
                        .testTag("WiFiSecurityAdvancedSectionWiFiConnectionStatus")
                ) {
                    val secureConnectionActive = networkUiState.secureConnectionActive
                    val secureConnectionAvailable = networkUiState.secureConnectionAvailable
                    // The small icon appears only for ENABLED_SAFE. It is the lock when a secure
                    // connection is both available and active, and the checkmark otherwise, for
                    // example when it is available but inactive.
                    if (securityStatus == ProtectionState.ENABLED_SAFE) {
                        val secureSmallIcon = if (secureConnectionAvailable && secureConnectionActive) {
                            painterResource(id = R.drawable.active_armor_blue_circle_lock)
                        } else {
                            painterResource(id = R.drawable.active_armor_blue_circle_checkmark)
                        }
                        Image(
                            painter = secureSmallIcon,
                            modifier = Modifier.padding(end = Dimens.horizontalPadding),
                            contentDescription = stringResource(R.string.network_state)
                        )
                    }
                    val wifiSecurityDisabledByUser = networkUiState.wifiSecurityDisabledByUser
                    // The checks run in order. With ENABLED_SAFE, wifiSecurityDisabledByUser wins,
                    // so the text reads "trusted by you" even when the lock icon is shown. Next
                    // comes secure Wi-Fi when both secure flags are true, and otherwise the safe
                    // text. With any other status, the monitoring text appears only when
                    // nonSecuredGardeRa and wifiSecurityDisabledByUser are both false. For
                    // example, ENABLED_ALERT with nonSecuredGardeRa true reads "trusted by you".
                    val wifiStatusText = if (securityStatus == ProtectionState.ENABLED_SAFE) {
                        if (wifiSecurityDisabledByUser) {
                            stringResource(R.string.wifi_security_feature_section_status_text_wifi_trusted_by_you)
                        } else if (secureConnectionAvailable && secureConnectionActive) {
                            stringResource(R.string.network_leading_card_secure_wifi)
                        } else {
                            stringResource(R.string.wifi_security_feature_section_status_text_wifi_safe)
                        }
                    } else if (!nonSecuredGardeRa && !wifiSecurityDisabledByUser) {
                        stringResource(R.string.wifi_security_feature_section_status_text_wifi_monitoring)
                    } else {
                        stringResource(R.string.wifi_security_feature_section_status_text_wifi_trusted_by_you)
                    }
                    Text(
                        text = wifiStatusText,
                        color = connectedStatusColor,
                        style = MaterialTheme.typography.k.copy(
                            fontWeight = FontWeight.g
                        )
                    )
                }
            }
        }
    }
}

/**
 * Owns the notify-me switch and the bottom sheets tied to it. Two sheets are driven by flags in
 * the state and cleared through callbacks. The third is driven by a local flag that is set when
 * the user turns the switch off.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AdvancedNotificationsSection(
    networkUiState: NetworkUiState,
    checkedStateChanged: (Boolean) -> Unit,
    navigateToNotificationSettings: () -> Unit,
    showAdvanced: Boolean,
    updateGetInstantNotificationDrawer: (Boolean) -> Unit,
    updateEnableAlertNotificationDrawer: (Boolean) -> Unit,
    onNotificationsPermissionResult: (resultCode: Int, permissions: Array<String>, grantResults: IntArray) -> Unit,
    updateWiFiNotificationUI: () -> Unit
) {
    // skipPartiallyExpanded opens each sheet fully. A single sheet state is shared by all three
    // sheets, which works because the when block below shows at most one of them per composition.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Kept with remember, so the flag survives recomposition but not recreation of the activity.
    var allowNotificationsDrawer by remember {
        mutableStateOf(false)
    }
    // Converts the launcher's permission-to-granted map into the arrays the callback expects, with
    // request code 0, granted as 0 and denied as -1. Keys and values come from the same map, so
    // their indexes line up. For example, a denied POST_NOTIFICATIONS becomes [POST_NOTIFICATIONS]
    // with grantResults [-1].
    val requestMultiplePermissionsLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { permissionAndResultList ->
        onNotificationsPermissionResult(0, permissionAndResultList.keys.toTypedArray(), permissionAndResultList.values.map { isGranted -> if (isGranted) 0 else -1 }.toIntArray())
    }
    when {
        // The order of the when branches sets the priority: the allow-notifications sheet beats
        // the enable-notifications sheet, which beats the local disable sheet. If both state flags
        // are true, only the allow sheet shows.
        networkUiState.showGetInstantNotificationDrawer -> {
            // Allow Notifications
            AllowNotificationsBottomSheet(
                dialogState = sheetState,
                title = R.string.allow_notifications_drawer_title,
                description = R.string.allow_notifications_wifi_secure_drawer_message,
                imageResource = R.drawable.active_armor_bell_icon,
                imageContentDescription = R.string.allow_notifications_drawer_icon_content_description,
                menuItemOnClick = { visible ->
                    if (visible) {
                        // Forwards the visibility value from the menu item unchanged to the state
                        // owner.
                        updateGetInstantNotificationDrawer(true)
                    } else {
                        updateGetInstantNotificationDrawer(false)
                    }
                },
                menuItemLabel = R.string.allow_notifications_drawer_allow_notifications_button,
                menuItemTrailingItem = {
                    updateGetInstantNotificationDrawer(false)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // On Android 13 and later, POST_NOTIFICATIONS is a runtime permission, so
                        // the system dialog is launched and its result arrives through the
                        // launcher callback above. The drawer flag has already been cleared before
                        // the dialog opens.
                        requestMultiplePermissionsLauncher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
                    } else {
                        // Below Android 13 there is no runtime prompt for this permission, so a
                        // granted result is built directly. This keeps the callback shape the same
                        // as the launcher path.
                        onNotificationsPermissionResult(
                            0,
                            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                            intArrayOf(PackageManager.PERMISSION_GRANTED)
                        )
                    }
                },
                linkText = R.string.allow_notifications_drawer_not_now_button,
                linkTextClicked = { updateGetInstantNotificationDrawer(false) },
                onDismiss = {}
            )
        }
        // Both actions clear the drawer flag first. The settings action then opens the system
        // notification settings.
        networkUiState.showEnableAlertNotificationDrawer -> {
            // Enable Notifications
            PermissionNeededBottomSheet(
                dialogState = sheetState,
                steps = listOf(
                    R.string.enable_notifications_dialog_step_1,
                    R.string.enable_notifications_dialog_step_2,
                    R.string.enable_notifications_dialog_step_3,
                    R.string.enable_notifications_dialog_step_4
                ),
                title = R.string.enable_notifications_dialog_title,
                description = R.string.enable_notifications_dialog_subtitle,
                actionCancel = { updateEnableAlertNotificationDrawer(false) },
                actionSettings = {
                    updateEnableAlertNotificationDrawer(false)
                    navigateToNotificationSettings()
                }
            )
        }
        // Local sheet shown after the user turns notify-me off. A dismiss request and the OK
        // button do the same thing: they only clear the local flag, and neither calls back to the
        // caller.
        allowNotificationsDrawer -> {
            ActiveArmorModalBottomSheet(
                onDismissRequest = { allowNotificationsDrawer = false },
                bottomSheetTestTag = "WiFiSecurityAdvancedSectionWiFiSecurityDisabledBottomSheet",
                dialogState = sheetState,
                content = {
                    Text(
                        text = stringResource(R.string.wifi_security_disable_bottom_sheet_title),
                        modifier = Modifier
                            .bottomSheetPadding()
                            .fillMaxWidth()
                            .testTag("WiFiSecurityAdvancedSectionWiFiSecurityDisabledBottomSheetTitle"),
                        style = SheetTextStyles.titleStyle(MaterialTheme, currentComposer)
                    )
                    Spacer(modifier = Modifier.height(Dimens.sectionPadding))
                    Text(
                        text = stringResource(R.string.wifi_security_disable_bottom_sheet_desc),
                        modifier = Modifier
                            .bottomSheetPadding()
                            .fillMaxWidth()
                            .testTag("WiFiSecurityAdvancedSectionWiFiSecurityDisabledBottomSheetDescription"),
                        color = MaterialTheme.colorScheme.p,
                        style = MaterialTheme.typography.b
                    )
                    Spacer(modifier = Modifier.height(Dimens.buttonSpacing))
                    ArmorButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .bottomSheetPadding()
                            .height(Dimens.buttonHeight)
                            .testTag("WiFiSecurityAdvancedSectionWiFiSecurityDisabledBottomSheetButton"),
                        label = ArmorButtonComposables.okButton,
                        sentiment = Sentiment.POSITIVE,
                        onClick = { allowNotificationsDrawer = false }
                    )
                }
            )
        }
        else -> {
        }
    }
    // The notify-me row is composed after the when block, whichever sheet it shows, including
    // none.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .padding(bottom = Dimens.sectionPadding)
            .padding(horizontal = Dimens.sectionPadding)
    ) {
        Text(
            text = stringResource(id = R.string.notify_me_when_i_connect_to_safe_wi_fi),
            modifier = Modifier.padding(end = Dimens.textSpacing).weight(1f)
                .testTag("WiFiSecurityAdvancedSectionNotifyMeText"),
            color = ColorPalette.textPrimary,
            fontSize = Dimens.bodyFontSize,
            lineHeight = Dimens.bodyLineHeight
        )
        // The checked value is read from networkUiState.notifyMeEnabled rather than held here.
        SwitchButton(
            checked = networkUiState.notifyMeEnabled,
            testTag = "WiFiSecurityAdvancedSectionNotifyMeSwitch",
            text = stringResource(
                R.string.notify_me_when_i_connect_to_safe_wi_fi
            ),
            onCheckedChanged = { checked ->
                if (checked.not()) {
                    // Turning the switch off opens the local sheet, and turning it on calls
                    // updateWiFiNotificationUI. In both cases checkedStateChanged then receives
                    // the new value, after the branch-specific step.
                    allowNotificationsDrawer = true
                } else {
                    updateWiFiNotificationUI()
                }
                checkedStateChanged(checked)
            }
        )
    }
}
