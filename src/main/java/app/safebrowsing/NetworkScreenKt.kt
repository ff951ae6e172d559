/*
 * Renders the network dashboard in Compose and sends analytics for it. `NetworkScreen` reads
 * `NetworkUiState` and `NoNetworkUiState` and builds the main content: a leading or upgrade card,
 * then the Wi-Fi security, public Wi-Fi protection and safe browsing sections. After the content
 * it shows at most one overlay drawer. User actions go out through the callback parameters and
 * `sendEvent`, and each action also logs a tracker event with metadata from `createEventParams`. A
 * section chosen by `scrollToSectionState` reports its position into shared state, and an effect
 * then scrolls to it and resets the request to `OTHER`. `lifecycleAwareComponent` runs the
 * screen-view tracking when the lifecycle owner's events arrive.
 */
package app.safebrowsing

import analytics.AppFeature
import app.account.AppScreen
import app.account.UiElementType
import analytics.UserAction
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.Lifecycle
import clickevents.ButtonClickEventData
import com.att.mobilesecurity.R
import commonui.animateOffsetTo
import commonui.showAlertDialog
import eventmaps.buildRequestMap
import app.analytics.events.NavigationClickEventData
import app.network.card.AdvancedUpgradeCard
import app.network.card.NetworkLeadingCard
import nonetwork.NoNetworkBanner
import app.nonetwork.NoNetworkUiState
import app.analytics.events3.ScreenViewEventData
import app.safebrowsing.WifiSecurityScreens
import app.ui2.Dimens
import app.ui2.ProgressDrawer
import trust.VpnTrustState
import analytics2.ScreenEventTracker
import analytics2.VpnEventTracker
import app.wifi.analytics.NetworkScreenTracker
import kotlin.math.roundToInt

@Composable
fun lifecycleAwareComponent(onResume: () -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Wrapping the lambda in updated state lets the observer, created once per owner, always
    // invoke the newest `onResume` passed by recomposition rather than the one captured on first
    // composition.
    val currentOnResume = rememberUpdatedState(newValue = onResume)

    LaunchedEffect(lifecycleOwner) {
        val observer = ResumeObserver(currentOnResume)
        lifecycleOwner.lifecycle.addObserver(observer)
    }
}


@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NetworkScreen(
    noNetworkUiState: NoNetworkUiState,
    networkUiState: NetworkUiState,
    scrollToSectionState: WifiSecurityScreens,
    wiFiStateEvent: NetworkScreenTracker,
    vpnStatusDisplaysEvent: ScreenEventTracker,
    networkSetUpFlowEvent: VpnEventTracker,
    updateScrollToSection: (WifiSecurityScreens) -> Unit,
    fixWifiConnection: () -> Unit,
    fixVpnConnection: () -> Unit,
    unTrustVpn: () -> Unit,
    unTrustWifi: () -> Unit,
    navigateToSafeBrowsingSection: () -> Unit,
    navigateToWifiProtectionSection: () -> Unit,
    onUpgradeAccountClick: () -> Unit,
    sendEvent: (WifiEvents) -> Unit,
    isSafeBrowsingEnabled: () -> Boolean,
    onBriroRoDrawerDismissed: () -> Unit,
    onOpenSettingsClicked: () -> Unit,
    onShowNoNetworkDialogDismissed: () -> Unit,
    onBriroRoErrorDismissed: () -> Unit,
    checkedWifiSecurityStateChanged: (Boolean) -> Unit,
    navigateToAndroidSettings: () -> Unit,
    navigateToNotificationSettings: () -> Unit,
    isWifiSecurityToggle: Boolean,
    updateGetInstantNotificationDrawer: (Boolean) -> Unit,
    updateEnableAlertNotificationDrawer: (Boolean) -> Unit,
    onNotificationsPermissionResult: (Int, Array<out String>, IntArray) -> Unit,
    updateWiFiNotificationUI: () -> Unit,
    addBlockedUrlToAllowList: (String) -> Unit,
    onAllowListDrawerDismiss: () -> Unit,
    onAllowListDrawerAppeared: () -> Unit
) {
    // A single sheet state is shared by the error sheet, the complete drawer and the allow-list
    // sheet. `skipPartiallyExpanded` makes each one open fully.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Holds the root-relative Y of the section requested for auto scroll. Zero means no position
    // has been reported yet.
    val offsetY = remember { mutableFloatStateOf(0f) }
    val scrollState = rememberScrollState()
    // Last known network name. It is kept across disconnects because it is only written while
    // Wi-Fi is connected.
    val stateWifi = remember { mutableStateOf("") }
    // Starts true so the first resume is tracked even without Wi-Fi. After that, only resumes
    // while connected are tracked.
    val stateNotify = remember { mutableStateOf(value = true) }

    // Perform auto scroll to a view based on user interaction
    LaunchedEffect(offsetY.floatValue) {
        when (scrollToSectionState) {
            WifiSecurityScreens.OTHER -> {}
            else -> {
                if (offsetY.floatValue != 0f) {
                    scrollState.animateScrollTo(offsetY.floatValue.roundToInt())
                    updateScrollToSection(WifiSecurityScreens.OTHER)
                    offsetY.floatValue = 0f
                }
            }
        }
    }

    if (networkUiState.wifiConnected) {
        // Runs on every recomposition while connected, keeping the cached name in step with the
        // current network or gateway.
        stateWifi.value = getWiFiNameOrGateway(networkUiState).asString()
    }

    // Tracks the network screen view with the current network details on resume.
    lifecycleAwareComponent {
        // The first call clears `stateNotify`, so later resumes without Wi-Fi send no screen view.
        if (networkUiState.wifiConnected || stateNotify.value) {
            stateNotify.value = false
            val wiFiStateMetaData = createEventParams(stateWifi.value, networkUiState)
            val eventParams = NetworkScreenTracker.toMap(wiFiStateMetaData)
            // Screen view params carry the Wi-Fi metadata map as custom attributes, so the screen
            // event includes network name, VPN and feature states.
            val screenViewParams = ScreenViewEventData(
                AppScreen.NETWORK_DASHBOARD.value,
                AppFeature.NETWORK.value,
                UiElementType.SCREEN.type,
                customAttributes = eventParams
            ).toMap()
            wiFiStateEvent.analytics.trackScreen("Network Screen", screenViewParams, false)
        }
    }


    // The dialog's confirm button goes to settings through `onOpenSettingsClicked`. Cancel calls
    // the dismissal callback, which is expected to clear this flag so the dialog stops composing.
    if (networkUiState.showNoNetworkDialog) {

        val dialogMessage = stringResource(R.string.att_common_no_network_message)
        showAlertDialog(
            title = R.string.att_common_need_network_title,
            dialogMessage = dialogMessage,
            dialogTag = "NoNetworkDialogNetworkScreen",
            confirmText = R.string.network_feature_vpn_disconnect_go_to_settings,
            onConfirm = { onOpenSettingsClicked() },
            dismissText = R.string.texts_feature_text_blocking_info_cancel_button,
            onDismiss = { onShowNoNetworkDialogDismissed() }
        )
    }

    // Collects the lifecycle state as Compose state, so each lifecycle transition recomposes and
    // restarts the effect below.
    val lifecycleValue by LocalLifecycleOwner.current.lifecycle.currentStateFlow.collectAsState()
    val stateBriroRo = remember { mutableStateOf(value = false) }
    LaunchedEffect(lifecycleValue) {
        when (lifecycleValue) {
            Lifecycle.State.INITIALIZED -> {}
            Lifecycle.State.CREATED -> {}
            Lifecycle.State.STARTED -> {}
            // Once `RESUMED` is reached the flag stays true through later `STARTED` or `CREATED`
            // states. Only `DESTROYED` clears it.
            Lifecycle.State.RESUMED -> stateBriroRo.value = true
            Lifecycle.State.DESTROYED -> stateBriroRo.value = false
        }
    }

    val briroRoError = networkUiState.briroRoError
    // The error sheet appears only when an error other than `NONE` is present and the screen has
    // been resumed at least once.
    if (briroRoError != ConnectionError.NONE && stateBriroRo.value) {
        BriroRoErrorBottomSheetContent(
            briroRoError.errorTitle,
            briroRoError.errorMessage,
            sheetState,
            { _ -> onBriroRoErrorDismissed() },
            onBriroRoErrorDismissed
        )
    }

    val hasAdvancedProtection = networkUiState.hasAdvancedProtection
    // While `hasAdvancedProtection` is null, nothing below renders: no content, no drawers and no
    // allow-list sheet. Inside this block it is smart-cast to a non-null `Boolean`.
    if (hasAdvancedProtection != null) {
        // The scope drives the offset animations started by `animateOffsetTo` during composition.
        val coroutineScope = rememberCoroutineScope()

        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(scrollState),
        ) {
            // Remembered, so animations keep their current value across recompositions. Only the Y
            // offset is animated here, and the X offset stays at 0.
            val contentOffsetX = remember { Animatable(0f) }
            val contentOffsetY = remember { Animatable(0f) }
            val showNetworkBanner = noNetworkUiState.showNetworkBanner
            // Content is shifted down while the no-network banner is shown
            if (showNetworkBanner) {
                NoNetworkBanner(Modifier.padding(top = Dimens.topSpacing)) { navigateToAndroidSettings() }
                // While the banner is shown the content animates toward 70f. When the banner is
                // hidden it animates back to 0f.
                animateOffsetTo(coroutineScope, contentOffsetY, 70f, false)
            } else {
                animateOffsetTo(coroutineScope, contentOffsetY, 0f, true)
            }

            Column(
                modifier = Modifier
                    .offset { IntOffset(contentOffsetX.value.toInt(), contentOffsetY.value.toInt()) }
                    .testTag("NetworkScreenContainer")
            ) {
                // The banner brings its own top padding, so the spacer is only needed when the
                // banner is absent, which keeps the first card at the same spacing.
                if (!showNetworkBanner) {
                    Spacer(modifier = Modifier.height(Dimens.topSpacing))
                }
                // Users with advanced protection get the status card with fix and navigation
                // actions. Others get the upgrade card, whose click also logs an upgrade event
                // with the current metadata.
                if (hasAdvancedProtection) {
                    NetworkLeadingCard(
                        networkUiState,
                        fixWifiConnection,
                        fixVpnConnection,
                        navigateToSafeBrowsingSection,
                        navigateToWifiProtectionSection
                    )
                } else {
                    AdvancedUpgradeCard(
                        networkUiState.upgradeOfferText,
                        {
                            onUpgradeAccountClick()
                            val wiFiStateMetaData = createEventParams(stateWifi.value, networkUiState)
                            wiFiStateEvent.trackUpgradeClick(
                                "upgrade to advanced for network protection card",
                                wiFiStateMetaData
                            )
                        },
                        networkSetUpFlowEvent
                    )
                }

                val sectionTitle = stringResource(R.string.internet_protection_section)
                Text(
                    text = sectionTitle,
                    modifier = Modifier
                        .padding(horizontal = Dimens.screenPadding, vertical = Dimens.sectionSpacing)
                        .testTag("NetworkScreenInternetProtectionSectionText"),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold)
                )

                // The section requested for auto scroll reports its position
                val wifiSecurityModifier = if (scrollToSectionState == WifiSecurityScreens.WIFI_SECURITY) {
                    Modifier.onGloballyPositioned { coordinates ->
                        offsetY.floatValue = coordinates.positionInRoot().y
                    }
                } else {
                    Modifier
                }
                WifiSecuritySection(
                    wifiSecurityModifier,
                    networkUiState,
                    {
                        // Click priority: a VPN connection issue wins, then a trusted Wi-Fi is
                        // untrusted, and otherwise the unsafe Wi-Fi is fixed. Metadata is built
                        // after the action runs, so it reads `networkUiState` as captured at this
                        // composition.
                        if (networkUiState.vpnConnectionIssue) {
                            fixVpnConnection()
                        } else if (networkUiState.wifiTrusted) {
                            unTrustWifi()
                            val wiFiStateMetaData = createEventParams(stateWifi.value, networkUiState)
                            val eventParams = NetworkScreenTracker.toMap(wiFiStateMetaData)
                            val clickParams = ButtonClickEventData(
                                AppScreen.NETWORK_DASHBOARD.value,
                                AppFeature.NETWORK.value,
                                UiElementType.BUTTON.type,
                                "Untrust this Wi-Fi connection",
                                "untrust current wifi connection",
                                "wifi security card",
                                customAttributes = eventParams
                            ).toMap()
                            // Untrusting logs a button click, while the fix path below logs a
                            // navigation click to the alert details screen. Both use the "wifi
                            // security card" location.
                            wiFiStateEvent.analytics.trackButtonClick(clickParams, false)
                        } else {
                            fixWifiConnection()
                            val wiFiStateMetaData = createEventParams(stateWifi.value, networkUiState)
                            val eventParams = NetworkScreenTracker.toMap(wiFiStateMetaData)
                            val navigationParams = NavigationClickEventData(
                                AppScreen.NETWORK_DASHBOARD.value,
                                AppFeature.NETWORK.value,
                                UiElementType.BUTTON.type,
                                "More details",
                                "unsafe wifi alert details screen",
                                customAttributes = eventParams,
                                location = "wifi security card"
                            ).toMap()
                            wiFiStateEvent.analytics.trackNavigationClick(navigationParams, false)
                        }
                    },
                    checkedWifiSecurityStateChanged,
                    {
                        // The upgrade link in the Wi-Fi security section logs with the "wi-fi
                        // security card" source, which separates it from the other upgrade entry
                        // points.
                        onUpgradeAccountClick()
                        val wiFiStateMetaData = createEventParams(stateWifi.value, networkUiState)
                        wiFiStateEvent.trackUpgradeClick("wi-fi security card", wiFiStateMetaData)
                    },
                    navigateToNotificationSettings,
                    isWifiSecurityToggle,
                    updateGetInstantNotificationDrawer,
                    updateEnableAlertNotificationDrawer,
                    onNotificationsPermissionResult,
                    updateWiFiNotificationUI,
                    networkSetUpFlowEvent
                )
                Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

                // The public Wi-Fi protection section, with its scroll target and trailing spacer,
                // exists only for advanced protection. Without it a `WIFI_PROTECTION` scroll
                // request never gets an offset.
                if (hasAdvancedProtection) {
                    val wifiProtectionModifier = if (scrollToSectionState == WifiSecurityScreens.WIFI_PROTECTION) {
                        Modifier.onGloballyPositioned { coordinates ->
                            offsetY.floatValue = coordinates.positionInRoot().y
                        }
                    } else {
                        Modifier
                    }
                    PublicWifiProtectionSection(
                        wifiProtectionModifier,
                        networkUiState,
                        {
                            // With another VPN active, a VPN marked `NETWORK_TRUSTED` is
                            // untrusted, and any other trust state goes to the fix flow. Without
                            // another VPN the fix flow runs as well, logging the same "More
                            // details" event.
                            if (networkUiState.anotherVpnActive) {
                                if (networkUiState.vpnTrustState == VpnTrustState.NETWORK_TRUSTED) {
                                    unTrustVpn()
                                    vpnStatusDisplaysEvent.trackButtonClick(
                                        AppScreen.NETWORK_DASHBOARD,
                                        UiElementType.BUTTON.type,
                                        "public wifi protection (vpn) card",
                                        "Untrust this VPN",
                                        UserAction.OPEN_UNTRUST_AND_DISCONNECT_OTHER_VPN_CONFIRMATION_PROMPT_DRAWER.value,
                                        createEventParams(stateWifi.value, networkUiState)
                                    )
                                } else {
                                    fixVpnConnection()
                                    vpnStatusDisplaysEvent.trackButtonClick(
                                        AppScreen.NETWORK_DASHBOARD,
                                        UiElementType.BUTTON.type,
                                        "public wifi protection (vpn) card",
                                        "More details",
                                        UserAction.OPEN_DISCONNECT_OTHER_VPN_INSTRUCTIONS_DRAWER.value,
                                        createEventParams(stateWifi.value, networkUiState)
                                    )
                                }
                            } else {
                                fixVpnConnection()
                                vpnStatusDisplaysEvent.trackButtonClick(
                                    AppScreen.NETWORK_DASHBOARD,
                                    UiElementType.BUTTON.type,
                                    "public wifi protection (vpn) card",
                                    "More details",
                                    UserAction.OPEN_DISCONNECT_OTHER_VPN_INSTRUCTIONS_DRAWER.value,
                                    createEventParams(stateWifi.value, networkUiState)
                                )
                            }
                        },
                        {
                            val wiFiStateMetaData = createEventParams(stateWifi.value, networkUiState)
                            // The setup flow metadata is stored on the tracker before `SetupVpn`
                            // is sent, so whatever handles the event can read the current network
                            // details.
                            networkSetUpFlowEvent.setupFlow.metaData = NetworkScreenTracker.toMap(wiFiStateMetaData)
                            sendEvent(WifiEvents.SetupVpn)
                        },
                        { checked -> sendEvent(WifiEvents.EnablePrilaTor(checked)) }
                    )
                    Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
                }

                val safeBrowsingModifier = if (scrollToSectionState == WifiSecurityScreens.SAFE_BROWSING) {
                    Modifier.onGloballyPositioned { coordinates ->
                        offsetY.floatValue = coordinates.positionInRoot().y
                    }
                } else {
                    Modifier
                }
                SafeBrowsingSection(
                    safeBrowsingModifier,
                    networkUiState,
                    {
                        // Here the setup event is sent before the metadata is stored on the setup
                        // flow tracker.
                        sendEvent(WifiEvents.SetupSafeBrowsing)
                        val wiFiStateMetaData = createEventParams(stateWifi.value, networkUiState)
                        networkSetUpFlowEvent.setupFlow.metaData = NetworkScreenTracker.toMap(wiFiStateMetaData)
                    },
                    {
                        // A card needing a fix sends `FixSafeBrowsing`; otherwise
                        // `EnableSafeBrowsing` is sent. A click is logged in both cases.
                        if (networkUiState.safeBrowsingNeedsFix) {
                            sendEvent(WifiEvents.FixSafeBrowsing)
                        } else {
                            sendEvent(WifiEvents.EnableSafeBrowsing)
                        }
                        vpnStatusDisplaysEvent.trackButtonClick(
                            AppScreen.NETWORK_DASHBOARD,
                            UiElementType.BUTTON.type,
                            "safe browsing card",
                            "More details",
                            UserAction.OPEN_DISCONNECT_OTHER_VPN_INSTRUCTIONS_DRAWER.value,
                            createEventParams(stateWifi.value, networkUiState)
                        )
                    },
                    isSafeBrowsingEnabled,
                    {
                        onUpgradeAccountClick()
                        val wiFiStateMetaData = createEventParams(stateWifi.value, networkUiState)
                        wiFiStateEvent.trackUpgradeClick("safe browsing with privacy card", wiFiStateMetaData)
                    },
                    { sendEvent(WifiEvents.NavigateToRalveVexBankingScreen) },
                    { checked -> sendEvent(WifiEvents.SafeBrowsingToggled(checked)) },
                    networkSetUpFlowEvent
                )
                Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
            }
        }

        // At most one overlay shows, in priority order: the VPN completion drawer, then the
        // auto-connect progress drawer, then the allow-list sheet for a blocked URL.
        if (networkUiState.showBriroRoCompleteDrawer) {
            // Drawer view params use no extra attributes (null), unlike the Wi-Fi events, which
            // carry network metadata.
            val vpnActivatedEventParams = buildRequestMap(
                AppScreen.NETWORK_DASHBOARD.value,
                AppFeature.NETWORK.value,
                UiElementType.DRAWER.type,
                "vpn activated confirmation",
                null
            )
            networkSetUpFlowEvent.analytics.trackDrawerView(vpnActivatedEventParams)
            BriroRoCompleteDrawer(sheetState, onBriroRoDrawerDismissed)
        } else if (networkUiState.showAutoConnectVpnProgressDrawer) {
            val message = stringResource(R.string.hang_tight_screen_hang_tight_title)
            // The progress drawer's retry is a no-op here, so it only shows the waiting message
            // until the state flag clears.
            ProgressDrawer(
                onRetry = {},
                message = message,
                testTag = "NetworkScreen"
            )
        } else {
            val safeBrowsingBlockedUrl = networkUiState.safeBrowsingBlockedUrl
            // The blocked URL becomes the sheet title, and confirming passes it to
            // `addBlockedUrlToAllowList`.
            if (safeBrowsingBlockedUrl != null) {
                SafeBrowsingAllowListSheet(
                    sheetState = sheetState,
                    title = safeBrowsingBlockedUrl,
                    allowListBottomSheet = addBlockedUrlToAllowList,
                    onDismiss = onAllowListDrawerDismiss,
                    onAppeared = onAllowListDrawerAppeared
                )
            }
        }
    }
}

fun createEventParams(
    networkName: String,
    networkUiState: NetworkUiState
): NetworkScreenTracker.WifiStateMetaData {
    // Arguments are positional, so their order must match the `WifiStateMetaData` constructor.
    // Flagged URLs are reduced to their count, not the URLs themselves.
    val wiFiStateMetaData =
        NetworkScreenTracker.WifiStateMetaData(
            networkName,
            networkUiState.wifiConnectionTimeFormatted,
            networkUiState.notifyWiFiSafeConnection,
            networkUiState.vpnState,
            networkUiState.autoConnectVpn,
            networkUiState.anotherVpnActive,
            networkUiState.wifiSecurityFeatureState,
            networkUiState.ralveVexBankingFeatureState,
            networkUiState.flaggedUrls.size,
            networkUiState.tordaNoReason
        )
    return wiFiStateMetaData
}
