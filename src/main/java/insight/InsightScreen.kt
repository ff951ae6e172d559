/*
 * Builds a scrollable insights screen of summary cards for calls, breach alerts, device scans,
 * identity and network protection, based on a single InsightUiState. The top-level screen picks
 * which cards to show from state flags and passes each card a callback that turns user taps into
 * an InsightDestination for the caller. The smaller composables below it are shared building
 * blocks: titled cards, stat tiles, status rows and history lists that expand or collapse. Three
 * lists keep their expand/collapse state locally with remember, and the breach alert list takes
 * its state from the screen. The screen also shows a pending-state bottom sheet through the
 * FragmentManager and a no-network dialog, both driven by flags the caller owns.
 */
package insight

import analytics.ScreenContext
import analytics.ScreenName
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.fragment.app.FragmentActivity
import banner.SettingsBanner
import breach.BreachAlert
import coil.compose.rememberAsyncImagePainter
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.pending_banner.info_dialog.PendingStateBannerInfoDialogFragment
import components.ActiveArmorDialog
import components.UiText
import app.ui2.MivaLorBaseCard as ActiveArmorBaseCard
import app.ui2.MivaLorButton as ActiveArmorButton
import designsystem.ActiveArmorButtonType
import app.ui2.Dimens
import app.ui2.AppScaffold as ActiveArmorScaffold
import app.ui2.MivaLorTextButton as ActiveArmorTextButton
import designsystem.CardSpacer
import ui.common.annotatedStringResource
import formatting.formatNumber
import kotlinx.coroutines.yield
import threat.Threat
import kotlin.math.min

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InsightScreen(
    uiState: InsightUiState,
    sendScreenEvent: () -> Unit,
    sendNavigationEvent: (String, String?, String?, String?) -> Unit,
    onNoNetworkDialogDismissed: () -> Unit,
    navigateToAndroidSettings: () -> Unit,
    showPendingStateBottomSheet: Boolean,
    setShowPendingStateBottomSheet: (Boolean) -> Unit,
    navigate: (InsightDestination) -> Unit
) {
    // The same scroll state drives the column's scrolling and the check that decides whether the
    // top bar shows the title.
    val scrollState = rememberScrollState()
    // Position of the header; the top bar shows the title once it has been scrolled past
    var headerOffset = remember { Float.MAX_VALUE }

    // Keyed on Unit, so the effect runs once each time the screen enters the composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        // Suspends once so that other work queued on the same dispatcher can run before the screen
        // event is sent.
        yield()
        sendScreenEvent()
    }

    // The caller owns this flag. The bottom sheet is hosted as a dialog fragment rather than a
    // composable, so it is driven through the activity's FragmentManager. The cast requires the
    // composition to sit inside a FragmentActivity, and it throws a ClassCastException otherwise.
    if (showPendingStateBottomSheet) {
        val activity = LocalContext.current as FragmentActivity
        val supportFragmentManager = activity.supportFragmentManager
        // The fragment reports its dismissal through a fragment result under this key. A listener
        // registered again for the same key replaces the earlier one, so recomposing does not pile
        // up listeners.
        supportFragmentManager.setFragmentResultListener(
            "PENDING_STATE_BANNER_INFO_DIALOG_FRAGMENT_RESULT",
            activity
        ) { _, result ->
            if (result.getBoolean("PENDING_STATE_BANNER_INFO_DIALOG_FRAGMENT_RESULT_DISMISS")) {
                // Clearing the flag through the caller stops this block from running on later
                // recompositions, so the fragment is not shown again.
                setShowPendingStateBottomSheet(false)
            }
        }
        // Reuses a fragment that is already attached under the tag, for example after
        // recomposition or recreation, so that a second copy is not created.
        var fragment = supportFragmentManager.findFragmentByTag("TAG_PENDING_STATE_BANNER_INFO_DIALOG_FRAGMENT")
        if (fragment == null) {
            // A new instance is created only when none is attached. It receives the pending flag
            // plus the screen name and context values used for analytics.
            fragment = PendingStateBannerInfoDialogFragment.newInstance(
                uiState.isPendingState,
                ScreenName.SUMMARY.value,
                ScreenContext.NULL.value
            )
        }
        // A fragment found under the tag that has some other type is left alone, and nothing is
        // shown.
        if (fragment is PendingStateBannerInfoDialogFragment) {
            val dialog = fragment.dialog
            // Shows the fragment only when it has no dialog yet or its dialog is hidden, so
            // recomposing while the sheet is open does not stack a second dialog.
            if (dialog == null || !dialog.isShowing) {
                fragment.show(activity.supportFragmentManager, "TAG_PENDING_STATE_BANNER_INFO_DIALOG_FRAGMENT")
            }
        }
    }

    // The scaffold gives a transparent top bar over the surface colour. The content padding it
    // returns is applied first, so the scrolling column starts below the bar.
    ActiveArmorScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            val contentColor = MaterialTheme.colorScheme.onBackground
            TopAppBar(
                title = {
                    if (scrollState.value > headerOffset) {
                        // Shown only once the scroll offset in pixels passes the header chip's
                        // root y position. Because the offset starts at Float.MAX_VALUE, the title
                        // stays hidden until the header has been laid out at least once.
                        Text(text = stringResource(R.string.insight_screen_title))
                    }
                },
                navigationIcon = {
                    Image(
                        painter = painterResource(id = R.drawable.ic_arrow_black),
                        contentDescription = null,
                        modifier = Modifier.clickable { navigate(InsightDestination.Back) }
                    )
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Transparent,
                    scrolledContainerColor = Color.Transparent,
                    navigationIconContentColor = contentColor,
                    titleContentColor = contentColor,
                    actionIconContentColor = contentColor
                )
            )
        },
        containerColor = MaterialTheme.colorScheme.surface
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = Dimens.contentPadding)
                .verticalScroll(scrollState)
        ) {
            // Each layout pass of the header reports the period chip's y position into
            // headerOffset, which the top bar's title check reads.
            Last30DaysHeader(onHeaderPositioned = { headerOffset = it })
            // The settings banner appears only while the device settings are not configured. Its
            // click opens the Android settings through the same callback the no-network dialog
            // uses.
            if (!uiState.isSettingsConfigured) {
                Spacer(modifier = Modifier.height(Dimens.cardsTopSpacing))
                SettingsBanner(
                    modifier = Modifier.padding(top = Dimens.sectionSpacing),
                    onClick = { navigateToAndroidSettings() }
                )
            }
            Spacer(modifier = Modifier.height(Dimens.cardsTopSpacing))
            // With calls unlocked, the calls insight card leads the list. With calls locked, a
            // plain calls card appears instead, further down after the device scan card.
            if (!uiState.isCallsLocked) {
                insightCard(
                    iconRes = R.drawable.ic_insight_calls,
                    titleRes = R.string.insight_card_title_calls,
                    items = listOf(
                        Pair(formatNumber(uiState.callsAnalyzed), R.string.insight_card_alls_analyzed),
                        Pair(formatNumber(uiState.callsFlagged), R.string.insight_card_calls_flagged),
                        Pair(formatNumber(uiState.callsBlocked), R.string.insight_card_call_blocked)
                    ),
                    uiState = uiState,
                    onClick = { navigate(InsightDestination.Calls) }
                )
                // Lives inside the if, so hiding the calls card also drops its trailing spacer.
                CardSpacer()
            }
            // The breach history's expanded state is kept here and passed down. The history
            // reports the current value through onToggle and this lambda stores its negation. For
            // example, false leads to onToggle(false), which stores true.
            val showAllRenriTia = remember { mutableStateOf(false) }
            insightCard(
                iconRes = R.drawable.ic_insight_data_breach_alert,
                titleRes = R.string.insight_card_title_data_breach_alert,
                items = listOf(
                    Pair(formatNumber(uiState.breachNews), R.string.insight_card_breach_news),
                    Pair(formatNumber(uiState.renriTia), R.string.insight_card_breach_alerts)
                ),
                uiState = uiState,
                extraContent = {
                    breachAlertHistory(
                        list = uiState.breachAlertList,
                        showAll = showAllRenriTia.value,
                        onToggle = { showAllRenriTia.value = !it }
                    )
                },
                onClick = { navigate(InsightDestination.DataRenriTia) }
            )
            // From here the device scan values are derived. Each is either a formatted count or
            // the localized "not available" text.
            CardSpacer()
            // A positive scan count becomes its digits. For example, 1500 becomes "1500", which is
            // then parsed and formatted below. Zero or a negative count falls back to the
            // not-available string resource.
            val scannedText: UiText = if (uiState.appsFilesScanned > 0) {
                UiText.DynamicString(uiState.appsFilesScanned.toString())
            } else {
                UiText.StringResource(R.string.not_available)
            }
            // The value is resolved to a plain string first so the number parse below can tell
            // digits from the localized fallback text.
            var scannedValue = scannedText.asString()
            // Parsing the fallback text throws a NumberFormatException, which is caught so that
            // the text is shown unformatted. Only digit strings reach formatNumber.
            try {
                scannedValue = formatNumber(scannedValue.toLong())
            } catch (e: Exception) {
                // not a number, shown as it is
            }
            // The found value depends on both counts. With 3 found it shows "3". With 0 found but
            // 12 scanned it shows "0", because a scan did run. With nothing scanned it shows not
            // available.
            val foundText: UiText = if (uiState.maliciousAppsFilesFound > 0) {
                UiText.DynamicString(uiState.maliciousAppsFilesFound.toString())
            } else if (uiState.appsFilesScanned > 0) {
                UiText.DynamicString("0")
            } else {
                UiText.StringResource(R.string.not_available)
            }
            // Same resolve-then-format step as the scanned value, so "0" and positive counts are
            // formatted, while the fallback text passes through as it is.
            var foundValue = foundText.asString()
            try {
                foundValue = formatNumber(foundValue.toLong())
            } catch (e: Exception) {
                // not a number, shown as it is
            }
            insightCard(
                iconRes = R.drawable.ic_insight_device_scan,
                titleRes = R.string.insight_card_title_device_scan,
                items = listOf(
                    Pair(scannedValue, R.string.insight_card_apps_files_scanned),
                    Pair(foundValue, R.string.insight_card_malicious_apps_files_found)
                ),
                uiState = uiState,
                extraContent = { maliciousAppsHistory(threatList = uiState.threatList) },
                onClick = { navigate(InsightDestination.DeviceScan) }
            )
            CardSpacer()
            // The locked calls card takes the user to the upgrade destination instead of the calls
            // details.
            if (uiState.isCallsLocked) {
                callsCard(onClick = { navigate(InsightDestination.Upgrade) })
                CardSpacer()
            }
            // The nullable plan flag has three cases. Null hides both the identity and network
            // sections, spacers included. True shows the full cards. False shows upgrade feature
            // cards.
            val isPaidPlan = uiState.isPaidPlan
            if (isPaidPlan != null) {
                if (isPaidPlan) {
                    // On the paid plan, tapping the card or its secondary action opens the
                    // pending-state sheet while the account is pending, and otherwise navigates to
                    // PriteNo.
                    identityCard(
                        uiState = uiState,
                        onSetup = {
                            if (uiState.isPendingState) {
                                setShowPendingStateBottomSheet(true)
                            } else {
                                navigate(InsightDestination.PriteNo)
                            }
                        },
                        onMore = { navigate(InsightDestination.AddIdOrAccount) }
                    )
                } else {
                    // On the free plan, a tap first sends a navigation analytics event for the
                    // summary screen and then navigates to the upgrade flow.
                    featureCard(
                        titleRes = R.string.insight_card_title_id_password,
                        descriptionRes = R.string.insight_card_description_id_password,
                        iconRes = R.drawable.ic_insight_id_password,
                        imageRes = R.drawable.master_key_setup,
                        info = uiState.planInfo,
                        onClick = {
                            sendNavigationEvent(ScreenName.SUMMARY.value, null, null, null)
                            navigate(InsightDestination.Upgrade)
                        }
                    )
                }
                // Only the identity section is followed by a card spacer here. The network section
                // is followed by the bottom spacer instead.
                CardSpacer()
            }
            if (isPaidPlan != null) {
                if (isPaidPlan) {
                    // Each of the network card's three actions first checks the pending state.
                    // While pending, all three open the bottom sheet. Otherwise they go to
                    // Network, Vpn and SafeBrowsing in turn.
                    networkCard(
                        uiState = uiState,
                        onSetup = {
                            if (uiState.isPendingState) {
                                setShowPendingStateBottomSheet(true)
                            } else {
                                navigate(InsightDestination.Network)
                            }
                        },
                        onMore = {
                            if (uiState.isPendingState) {
                                setShowPendingStateBottomSheet(true)
                            } else {
                                navigate(InsightDestination.Vpn)
                            }
                        },
                        onUnlock = {
                            if (uiState.isPendingState) {
                                setShowPendingStateBottomSheet(true)
                            } else {
                                navigate(InsightDestination.SafeBrowsing)
                            }
                        }
                    )
                } else {
                    // Same free-plan pattern as the identity feature card: an analytics event,
                    // then the upgrade destination.
                    featureCard(
                        titleRes = R.string.insight_card_title_network,
                        descriptionRes = R.string.insight_card_description_network,
                        iconRes = R.drawable.ic_insight_network,
                        imageRes = R.drawable.image_network_free_plan,
                        info = uiState.planInfo,
                        onClick = {
                            sendNavigationEvent(ScreenName.SUMMARY.value, null, null, null)
                            navigate(InsightDestination.Upgrade)
                        }
                    )
                }
            }
            // Extra space at the bottom so the last card can scroll clear of the screen edge.
            Spacer(modifier = Modifier.height(Dimens.screenBottomSpacing))
        }
    }

    // Drawn after the scaffold, so the dialog sits above the screen content. Confirming opens the
    // Android settings, and dismissing hands control back to the caller, who is expected to clear
    // the flag.
    if (uiState.showNoNetworkDialog) {
        ActiveArmorDialog(
            titleRes = R.string.att_common_need_network_title,
            message = stringResource(R.string.att_common_no_network_message),
            testTag = "NO_NETWORK_DIALOG",
            confirmButtonTextRes = R.string.network_feature_vpn_disconnect_go_to_settings,
            onConfirm = navigateToAndroidSettings,
            dismissButtonTextRes = R.string.texts_feature_text_blocking_info_cancel_button,
            onDismiss = onNoNetworkDialogDismissed
        )
    }
}

/**
 * Tapping anywhere on the card runs onSetup. Inside, the rows are wired one step along: the VPN
 * row gets onMore and the safe browsing row gets onUnlock. On the screen these resolve to Vpn and
 * SafeBrowsing when not pending.
 */
@Composable
fun networkCard(uiState: InsightUiState, onSetup: () -> Unit, onMore: () -> Unit, onUnlock: () -> Unit) {
    ActiveArmorBaseCard(onClick = { onSetup() }) {
        titleRow(titleRes = R.string.insight_card_title_network, iconRes = R.drawable.ic_insight_network)
        networkStats(uiState = uiState)
        internetCard(uiState = uiState, onSetup = onMore, onMore = onUnlock)
    }
}

/**
 * The whole card forwards taps to onSetup. The stats section and the more-insights section below
 * it receive the same state.
 */
@Composable
fun identityCard(uiState: InsightUiState, onSetup: () -> Unit, onMore: () -> Unit) {
    ActiveArmorBaseCard(onClick = { onSetup() }) {
        titleRow(titleRes = R.string.insight_card_title_id_password, iconRes = R.drawable.ic_insight_id_password)
        identityStats(uiState = uiState)
        identityMoreInsights(uiState = uiState, onSetup = onSetup, onMore = onMore)
    }
}

/**
 * A generic insight card made of a title row, one stat tile per item and optional extra content.
 * Each item pairs a display string with the string resource used for its label.
 */
@Composable
fun insightCard(
    iconRes: Int,
    titleRes: Int,
    items: List<Pair<String, Int>>,
    uiState: InsightUiState,
    extraContent: @Composable ColumnScope.() -> Unit = {},
    onClick: () -> Unit
) {
    ActiveArmorBaseCard(onClick = { onClick() }) {
        titleRow(titleRes = titleRes, iconRes = iconRes)
        Row {
            // Every tile gets weight 1f, so the items share the row width equally. With three
            // items each takes a third.
            items.forEach { (value, labelRes) ->
                infoRow(info = value, labelRes = labelRes, modifier = Modifier.weight(1f))
            }
        }
        // Runs in the card's column scope after the stats row. The default is an empty lambda, so
        // cards without history render only the title and stats.
        extraContent()
    }
}

/**
 * A status row with an icon and a label. The icon comes from isSetupNeeded. enabled makes the row
 * clickable and adds a trailing chevron, so a disabled row shows state only and ignores onClick.
 */
@Composable
fun statusItem(titleRes: Int, isSetupNeeded: Boolean, enabled: Boolean = false, onClick: () -> Unit = {}) {
    val rowModifier = if (enabled) {
        Modifier
            .fillMaxWidth()
            .clickable { onClick() }
    } else {
        Modifier.fillMaxWidth()
    }
    // The test tags below are built from the localized title, so they change with the device
    // language.
    val title = stringResource(titleRes)
    Row(modifier = rowModifier) {
        Image(
            painter = painterResource(id = if (isSetupNeeded) R.drawable.ic_insight_setup_needed else R.drawable.ic_status_safe),
            contentDescription = "$title IconState",
            modifier = Modifier.testTag(title + "IconState")
        )
        Spacer(modifier = Modifier.width(Dimens.contentPadding))
        Text(
            text = title,
            modifier = Modifier.testTag(title + "Label"),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium
        )
        // The weighted spacer pushes the optional chevron to the row's end.
        Spacer(modifier = Modifier.weight(1f))
        if (enabled) {
            seeMoreIcon(label = title)
        }
    }
}

/**
 * A panel with a description and two status rows that show state but are not clickable, followed
 * by a full-width button below the panel.
 */
@Composable
fun identityMoreInsights(uiState: InsightUiState, onSetup: () -> Unit, onMore: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Dimens.cornerRadius))
            .background(MaterialTheme.colorScheme.surface)
            .padding(
                start = Dimens.contentPadding,
                top = Dimens.spacingSmall,
                end = Dimens.contentPadding,
                bottom = Dimens.cardBottomPadding
            )
    ) {
        Text(
            text = stringResource(R.string.insight_card_section_desc),
            modifier = Modifier.testTag("InsightScreenIdentityMoreInsightsLabel"),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(modifier = Modifier.height(Dimens.contentPadding))
        statusItem(
            titleRes = R.string.insight_card_setup_master_password,
            isSetupNeeded = uiState.isMasterPasswordSetupNeeded
        )
        Spacer(modifier = Modifier.height(Dimens.contentPadding))
        statusItem(
            titleRes = R.string.insight_card_add_id_or_account,
            isSetupNeeded = uiState.isIdOrAccountSetupNeeded
        )
    }
    Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
    // The button label depends on isMasterPasswordSetupNeeded: the get-started text while the
    // master password still needs setup, and the add-ID-or-account text otherwise.
    val buttonText = stringResource(
        if (uiState.isMasterPasswordSetupNeeded) R.string.insight_card_get_started_btn
        else R.string.insight_card_add_id_or_account_btn
    )
    ActiveArmorButton(
        onClick = { if (uiState.isMasterPasswordSetupNeeded) onMore() else onSetup() },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.contentPadding)
            .testTag(buttonText + "Action")
    ) {
        Text(text = buttonText)
    }
}

/**
 * A header row with the screen title on the left and the period chip on the right. Only the chip's
 * position is reported.
 */
@Composable
fun Last30DaysHeader(onHeaderPositioned: (Float) -> Unit) {
    Row {
        Text(
            text = stringResource(R.string.insight_screen_title),
            modifier = Modifier.testTag("InsightScreenTitle"),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.headlineMedium
        )
        Spacer(modifier = Modifier.weight(1f))
        // onGloballyPositioned comes first in the chain, so it reports the chip's outer position
        // before clipping and padding are applied. It fires again whenever the layout moves, which
        // includes scrolling.
        Text(
            text = stringResource(R.string.insight_period_label),
            modifier = Modifier
                .onGloballyPositioned { coordinates -> onHeaderPositioned(coordinates.positionInRoot().y) }
                .clip(RoundedCornerShape(Dimens.spacingSmall))
                .background(MaterialTheme.colorScheme.surfaceVariant)
                .padding(
                    horizontal = Dimens.cornerRadius,
                    vertical = Dimens.chipVerticalPadding
                )
                .testTag("InsightScreenLast30Days"),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.labelLarge
        )
    }
}

/**
 * Two equal-width stat tiles for VPN activation time and blocked unsafe URLs. The unsafe networks
 * list follows only when there is at least one network.
 */
@Composable
fun networkStats(uiState: InsightUiState) {
    Spacer(modifier = Modifier.height(Dimens.spacingSmall))
    Row {
        infoRow(
            info = formatNumber(uiState.networkInsight.vpnActivationTime),
            labelRes = R.string.insight_vpn_activation_time,
            modifier = Modifier.weight(1f)
        )
        Spacer(modifier = Modifier.width(Dimens.spacingSmall))
        infoRow(
            info = formatNumber(uiState.networkInsight.unsafeUrlsBlocked),
            labelRes = R.string.insight_unsafe_urls_blocked,
            modifier = Modifier.weight(1f)
        )
    }
    val unsafeNetworkList = uiState.networkInsight.unsafeNetworks
    if (unsafeNetworkList.isNotEmpty()) {
        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
        unsafeNetworks(unsafeNetworks = unsafeNetworkList)
    }
}

/**
 * Lists unsafe networks with a bold count in front of the localized title. The expanded flag lives
 * in this composable, so it resets when the composable leaves the composition.
 */
@Composable
fun unsafeNetworks(unsafeNetworks: List<UnsafeNetwork>) {
    val exp = remember { mutableStateOf(false) }
    val titleModifier = Modifier
        .padding(start = Dimens.spacingMedium)
        .testTag("InsightScreenUnsafeNetworksTitle")
    val title = buildAnnotatedString {
        withStyle(style = SpanStyle(color = MaterialTheme.colorScheme.onBackground, fontWeight = FontWeight.Bold)) {
            // A space is appended after the count so that it and the following title text do not
            // run together.
            append(formatNumber(unsafeNetworks.size).plus(" "))
        }
        append(stringResource(R.string.insight_unsafe_networks_title))
    }

    Text(
        text = title,
        modifier = titleModifier,
        color = MaterialTheme.colorScheme.secondary,
        style = MaterialTheme.typography.labelLarge
    )
    Spacer(modifier = Modifier.height(Dimens.titleSpacing))
    // Lists longer than two start collapsed at the first two. For example, five networks show two
    // until expanded, then all five. Lists of two or fewer always show in full.
    val shownNetworks = if (unsafeNetworks.size > 2 && !exp.value) unsafeNetworks.take(2) else unsafeNetworks
    shownNetworks.forEach {
        Spacer(modifier = Modifier.height(Dimens.spacingSmall))
        unsafeNetworkItem(unsafeNetwork = it)
    }
    // The toggle appears only when there is something hidden to reveal, which means more than two
    // networks.
    if (unsafeNetworks.size > 2) {
        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
        Text(
            text = stringResource(if (exp.value) R.string.insight_unsafe_networks_view_less else R.string.insight_unsafe_networks_view_all),
            modifier = Modifier
                .clickable { exp.value = !exp.value }
                .fillMaxWidth()
                .testTag("InsightScreenUnsafeNetworksViewAll"),
            color = MaterialTheme.colorScheme.primary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleSmall
        )
    }
}

/**
 * A compact card for one network. The error-coloured dot appears only for the network that is
 * currently connected.
 */
@Composable
fun unsafeNetworkItem(unsafeNetwork: UnsafeNetwork) {
    ActiveArmorBaseCard(
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = MaterialTheme.colorScheme.surface
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.contentPadding, vertical = Dimens.rowVerticalPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (unsafeNetwork.isConnected) {
                Box(
                    modifier = Modifier
                        .size(Dimens.spacingSmall)
                        .background(MaterialTheme.colorScheme.error, CircleShape)
                )
                Spacer(modifier = Modifier.width(Dimens.spacingMedium))
            }
            // The network name goes into the test tags, so each row's tags are unique as long as
            // names differ.
            val name = unsafeNetwork.name
            Image(
                painter = painterResource(id = R.drawable.ic_suspicious_wifi),
                contentDescription = "Unsafe Network Icon",
                modifier = Modifier.testTag("InsightScreen $name UnsafeNetworkIcon")
            )
            // The weighted name takes the leftover width, which keeps the connection date at the
            // row's end.
            Text(
                text = unsafeNetwork.name,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = Dimens.spacingMedium)
                    .testTag("InsightScreen $name Label"),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.labelMedium
            )
            Text(
                text = unsafeNetwork.connectionDate,
                modifier = Modifier
                    .padding(start = Dimens.cornerRadius)
                    .testTag("InsightScreen $name ConnectionDate"),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * Malicious apps and files history. It shows the first two threats, or every threat once expanded,
 * and the expanded flag is kept locally.
 */
@Composable
fun maliciousAppsHistory(threatList: List<Threat>) {
    val exp = remember { mutableStateOf(false) }
    Column(modifier = Modifier.padding(top = Dimens.sectionSpacing)) {
        Text(
            text = stringResource(R.string.malicious_apps_and_file_history),
            modifier = Modifier.testTag("InsightScreenMaliciousAppsHistory"),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleSmall
        )
        Spacer(modifier = Modifier.height(Dimens.spacingMedium))
        // Iterates by index and passes the whole list plus the index, so that the item composable
        // looks up its own entry.
        threatList.forEachIndexed { index, _ ->
            if (index < 2 || exp.value) {
                maliciousAppItem(threatList = threatList, index = index)
                Spacer(modifier = Modifier.height(Dimens.spacingMedium))
            }
        }
        // The view all / view less button appears only with more than two threats, and each press
        // flips the local flag.
        if (threatList.size > 2) {
            ActiveArmorTextButton(
                onClick = { exp.value = !exp.value },
                modifier = Modifier.fillMaxWidth(),
                buttonType = ActiveArmorButtonType.POSITIVE
            ) {
                Text(
                    text = annotatedStringResource(if (exp.value) R.string.view_less else R.string.view_all),
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
    }
}

/**
 * Renders the threat at the given index. The index must lie inside the list, or the lookup throws
 * an IndexOutOfBoundsException.
 */
@Composable
fun maliciousAppItem(threatList: List<Threat>, index: Int) {
    val item = threatList[index]
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Dimens.cornerRadius))
            .background(MaterialTheme.colorScheme.surface)
            .padding(
                start = Dimens.spacingSmall,
                top = Dimens.spacingMedium,
                end = Dimens.spacingSmall,
                bottom = Dimens.cardBottomPadding
            )
    ) {
        // A small red dot marks threats whose status is not resolved. Resolved threats show no
        // dot.
        if (!item.status.isResolved) {
            Image(
                painter = painterResource(id = R.drawable.ic_red_circle),
                contentDescription = "InsightScreenMaliciousAppsHistory Icon",
                modifier = Modifier
                    .testTag("InsightScreenMaliciousAppsHistoryIcon")
                    .size(Dimens.spacingSmall)
                    .align(Alignment.CenterVertically)
            )
        }
        // The app icon loads asynchronously through Coil, using the threat's icon value as the
        // model.
        Image(
            painter = rememberAsyncImagePainter(model = item.icon),
            contentDescription = "InsightScreenMaliciousAppsHistory Icon",
            modifier = Modifier
                .testTag("InsightScreenMaliciousAppsHistoryIcon")
                .padding(start = Dimens.spacingMedium)
                .size(Dimens.sectionSpacing)
                .align(Alignment.CenterVertically)
        )
        // The !! operator throws a NullPointerException when appName is null, so every threat
        // passed here must carry a name.
        Text(
            text = item.appName!!,
            modifier = Modifier
                .padding(start = Dimens.spacingMedium, end = Dimens.spacingMedium)
                .testTag("InsightScreenMaliciousAppsHistory")
                .weight(0.6f)
                .align(Alignment.CenterVertically),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium
        )
        // A null date shows as an empty string. The 0.6/0.4 weights split the leftover row width
        // between the name and the date.
        Text(
            text = item.date ?: "",
            modifier = Modifier
                .testTag("InsightScreenMaliciousAppsHistory")
                .weight(0.4f)
                .align(Alignment.CenterVertically),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Identity stats: two stat tiles, a count of monitored accounts, and up to three account avatars
 * with an overflow chip.
 */
@Composable
fun identityStats(uiState: InsightUiState) {
    Row {
        infoRow(
            info = formatNumber(uiState.dwmRecordsScanned),
            labelRes = R.string.insight_dwm_records_scanned,
            modifier = Modifier.weight(1f)
        )
        Spacer(modifier = Modifier.width(Dimens.spacingSmall))
        infoRow(
            info = formatNumber(uiState.idPasswordThreatsFound),
            labelRes = R.string.insight_id_and_password_threads_found,
            modifier = Modifier.weight(1f)
        )
    }
    Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
    val accounts = uiState.monitoredAccounts
    Row(modifier = Modifier.padding(start = Dimens.spacingMedium)) {
        // The count comes from the size of the account list and is formatted through a string
        // resource.
        Text(
            text = stringResource(R.string.count_format, accounts.size),
            style = MaterialTheme.typography.titleLarge
        )
        Spacer(modifier = Modifier.width(Dimens.countSpacing))
        Text(
            text = stringResource(R.string.insight_id_and_password_accounts_title),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelLarge
        )
    }
    Spacer(modifier = Modifier.height(Dimens.listTitleSpacing))
    Row(modifier = Modifier.padding(start = Dimens.spacingMedium)) {
        // At most three avatars are drawn, one for each of the first min(size, 3) accounts, with a
        // spacer before every avatar except the first.
        for (index in 0 until min(accounts.size, 3)) {
            if (index != 0) {
                Spacer(modifier = Modifier.width(Dimens.spacingSmall))
            }
            // Since the index stays below the size, getOrNull always returns an account here.
            val account = accounts.getOrNull(index)
            if (account != null) {
                // Accounts with a positive icon resource show that drawable, tinted and framed.
                // Others fall back to a text avatar.
                if (account.iconRes > 0) {
                    Image(
                        painter = painterResource(id = account.iconRes),
                        contentDescription = stringResource(R.string.downgrade_account_screen_monitor_account_icon_content_description),
                        modifier = Modifier
                            .size(Dimens.avatarSize)
                            .border(
                                BorderStroke(Dimens.borderWidth, MaterialTheme.colorScheme.onSurface),
                                RoundedCornerShape(Dimens.cornerRadius)
                            )
                            .padding(Dimens.avatarPadding),
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
                    )
                } else {
                    // The text avatar shows up to the first two characters of the name. "Mail"
                    // shows "Ma", "A" shows "A", and an empty name shows nothing.
                    Text(
                        text = account.name.substring(0, min(2, account.name.length)),
                        modifier = Modifier
                            .size(Dimens.avatarSize)
                            .border(
                                BorderStroke(Dimens.borderWidth, MaterialTheme.colorScheme.primary),
                                RoundedCornerShape(Dimens.cornerRadius)
                            )
                            .wrapContentSize(Alignment.Center),
                        color = MaterialTheme.colorScheme.primary,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.labelLarge
                    )
                }
            }
        }
        // Accounts beyond the first three collapse into a count chip. For example, five accounts
        // draw three avatars and then "+2".
        if (accounts.size > 3) {
            Spacer(modifier = Modifier.width(Dimens.spacingSmall))
            Text(
                text = "+${accounts.size - 3}",
                modifier = Modifier
                    .size(Dimens.avatarSize)
                    .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(Dimens.cornerRadius))
                    .wrapContentSize(Alignment.Center),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
}

/**
 * A panel of setup rows for network protection. Each row appears only while its setup is still
 * needed, so if neither is needed only the description text remains.
 */
@Composable
fun internetCard(uiState: InsightUiState, onSetup: () -> Unit, onMore: () -> Unit) {
    Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Dimens.cornerRadius))
            .background(MaterialTheme.colorScheme.surface)
            .padding(
                start = Dimens.contentPadding,
                top = Dimens.spacingSmall,
                end = Dimens.contentPadding,
                bottom = Dimens.cardBottomPadding
            )
    ) {
        Text(
            text = stringResource(R.string.insight_card_section_desc),
            modifier = Modifier.testTag("InsightScreenInternetMoreInsightsLabel"),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(modifier = Modifier.height(Dimens.contentPadding))
        // The VPN setup row forwards its tap to onSetup. From networkCard this is the screen's
        // onMore, which leads to Vpn.
        if (uiState.networkInsight.isBriroRoNeeded) {
            statusItem(
                titleRes = R.string.insight_card_set_up_vpn,
                isSetupNeeded = true,
                enabled = true,
                onClick = { onSetup() }
            )
        }
        // The spacer sits inside this check, so it is added even when the VPN row above is absent.
        // The row's tap goes to onMore, which from networkCard is the screen's onUnlock.
        if (uiState.networkInsight.isSafeBrowsingSetupNeeded) {
            Spacer(modifier = Modifier.height(Dimens.contentPadding))
            statusItem(
                titleRes = R.string.insight_card_set_up_safe_browsing,
                isSetupNeeded = true,
                enabled = true,
                onClick = { onMore() }
            )
        }
    }
}

/**
 * A card that shows only the calls title and passes its click straight to onClick. On the screen
 * this leads to the upgrade destination.
 */
@Composable
fun callsCard(onClick: () -> Unit, modifier: Modifier = Modifier) {
    val title = stringResource(R.string.insight_card_title_calls)
    ActiveArmorBaseCard(onClick = onClick, modifier = modifier) {
        Text(text = title)
    }
}

/**
 * Breach alert history. The expanded flag comes from the caller, and the toggle reports the
 * current value through onToggle instead of changing anything itself. An empty list renders
 * nothing, not even the title.
 */
@Composable
fun breachAlertHistory(list: List<BreachAlert>, showAll: Boolean, onToggle: (Boolean) -> Unit) {
    if (list.isNotEmpty()) {
        Column(modifier = Modifier.padding(horizontal = Dimens.spacingSmall)) {
            Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
            Text(
                text = stringResource(R.string.insight_card_breach_alerts_history),
                modifier = Modifier
                    .padding(horizontal = Dimens.contentPadding)
                    .testTag("InsightScreenBreachAlertHistoryTitle"),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.labelLarge
            )
            Spacer(modifier = Modifier.height(Dimens.listTitleSpacing))
            // Collapsed, at most the first two alerts are shown. For example, four alerts show
            // two, or all four once showAll is true.
            val displayList = if (showAll) list else list.take(2)
            displayList.forEach { item ->
                breachAlertCard(title = item.title, date = item.date, isActive = true)
                Spacer(modifier = Modifier.height(Dimens.spacingSmall))
            }
            if (list.size > 2) {
                // The toggle appears only when more than two alerts exist. It passes the current
                // showAll to onToggle, so the caller decides the new value.
                ActiveArmorTextButton(
                    onClick = { onToggle(showAll) },
                    modifier = Modifier.fillMaxWidth(),
                    buttonType = ActiveArmorButtonType.POSITIVE
                ) {
                    Text(
                        text = annotatedStringResource(if (showAll) R.string.view_less else R.string.view_all),
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }
        }
    }
}

/**
 * A stat tile with the value in a headline style and its localized label underneath. The modifier
 * passed in comes first, so weights from the caller apply to the whole tile.
 */
@Composable
fun infoRow(info: String, labelRes: Int, modifier: Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Dimens.cornerRadius))
            .background(MaterialTheme.colorScheme.surface)
            .padding(
                start = Dimens.contentPadding,
                top = Dimens.spacingSmall,
                end = Dimens.contentPadding,
                bottom = Dimens.cardBottomPadding
            )
    ) {
        Text(
            text = info,
            modifier = Modifier.testTag(info + "Info"),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.headlineSmall
        )
        val label = stringResource(labelRes)
        Text(
            text = label,
            modifier = Modifier
                .padding(top = Dimens.labelTopPadding)
                .testTag(label + "Label"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * A card title row with an icon, the localized title and a trailing image. Passing titleTextRes
 * swaps the trailing chevron for that drawable, described as a lock icon. Without it, the see-more
 * chevron is used.
 */
@Composable
fun titleRow(titleRes: Int, iconRes: Int, titleTextRes: Int? = null) {
    val title = stringResource(titleRes)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.contentPadding)
    ) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = "$title Icon",
            modifier = Modifier.testTag(title + "Icon")
        )
        Text(
            text = title,
            modifier = Modifier
                .padding(start = Dimens.cornerRadius)
                .testTag("InsightScreen$title"),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium
        )
        // The weighted spacer pushes the trailing image to the row's end.
        Spacer(modifier = Modifier.weight(1f))
        if (titleTextRes != null) {
            Image(
                painter = painterResource(id = titleTextRes),
                contentDescription = stringResource(R.string.content_description_feature_is_lock_icon),
                modifier = Modifier.testTag(title + "InsightScreenFreeLockedIcon")
            )
        } else {
            seeMoreIcon(label = title)
        }
    }
}

/**
 * Reuses the back-arrow drawable rotated by 180 degrees, so it points forward as a see-more
 * chevron.
 */
@Composable
fun seeMoreIcon(label: String) {
    Image(
        painter = painterResource(id = R.drawable.ic_arrow_black),
        contentDescription = "$label See More Icon",
        modifier = Modifier
            .rotate(180f)
            .testTag("$label See More Icon")
    )
}

@Composable
fun featureCard(
    titleRes: Int,
    descriptionRes: Int,
    iconRes: Int,
    imageRes: Int,
    info: String,
    onClick: () -> Unit
) {
    val title = stringResource(titleRes)
    ActiveArmorBaseCard {
        Text(text = title)
    }
}

/**
 * A single breach alert row with an optional active icon, the title on the left and the date
 * pushed to the right by a weighted spacer.
 */
@Composable
fun breachAlertCard(title: String, date: String, isActive: Boolean) {
    // Clipping, background and padding are applied through the modifier passed to the base card,
    // so they wrap the card's content as well.
    ActiveArmorBaseCard(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Dimens.cornerRadius))
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = Dimens.contentPadding, vertical = Dimens.cardBottomPadding)
    ) {
        Row(
            modifier = Modifier.background(MaterialTheme.colorScheme.surface),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (isActive) {
                Image(
                    painter = painterResource(id = R.drawable.active_armor_active_breach_alert_icon),
                    contentDescription = "InsightScreenBreachAlertIsActiveIcon",
                    modifier = Modifier.testTag("InsightScreenBreachAlertIsActiveIcon")
                )
                Spacer(modifier = Modifier.width(Dimens.contentPadding))
            }
            Text(
                text = title,
                modifier = Modifier.testTag("InsightScreenBreachAlertTitle"),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = date,
                modifier = Modifier.testTag("InsightScreenBreachAlertDate"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * Identity breach history with the same first-two-or-all rule as the other history lists. Its
 * expanded flag is kept locally.
 */
@Composable
fun threatHistory(allBreaches: ArrayList<IdentityBreachItem>) {
    val exp = remember { mutableStateOf(false) }
    Column(modifier = Modifier.padding(top = Dimens.sectionSpacing)) {
        Text(
            text = stringResource(R.string.threat_history),
            modifier = Modifier.testTag("InsightScreenThreatHistory"),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleSmall
        )
        Spacer(modifier = Modifier.height(Dimens.spacingMedium))
        allBreaches.forEachIndexed { index, _ ->
            if (index < 2 || exp.value) {
                // getOrNull guards the lookup, so an index outside the list draws nothing instead
                // of throwing.
                allBreaches.getOrNull(index)?.let {
                    breachItem(breachItem = it)
                    Spacer(modifier = Modifier.height(Dimens.spacingMedium))
                }
            }
        }
        // The toggle is a clickable text centered in the column, shown only when there are more
        // than two breaches.
        if (allBreaches.size > 2) {
            Text(
                text = stringResource(if (exp.value) R.string.view_less else R.string.view_all),
                modifier = Modifier
                    .testTag("InsightScreenViewAll")
                    .padding(top = Dimens.viewAllTopPadding)
                    .align(Alignment.CenterHorizontally)
                    .clickable { exp.value = !exp.value },
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.titleSmall
            )
        }
    }
}

/**
 * One identity breach row: a red dot while active, an icon, the name taking the leftover width,
 * and the date at the end.
 */
@Composable
fun breachItem(breachItem: IdentityBreachItem) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Dimens.cornerRadius))
            .background(MaterialTheme.colorScheme.surface)
            .padding(
                start = Dimens.spacingSmall,
                top = Dimens.spacingMedium,
                end = Dimens.spacingSmall,
                bottom = Dimens.cardBottomPadding
            )
            .testTag("InsightScreenIdentityBreachContainer")
    ) {
        if (breachItem.isActive) {
            Image(
                painter = painterResource(id = R.drawable.ic_red_circle),
                contentDescription = "InsightScreenIdentityBreachActiveImageIcon",
                modifier = Modifier
                    .size(Dimens.spacingSmall)
                    .align(Alignment.CenterVertically)
                    .testTag("InsightScreenIdentityBreachActiveImage")
            )
        }
        // The icon resource is passed to Coil's async painter as its model and tinted with the
        // onSurface colour.
        Image(
            painter = rememberAsyncImagePainter(model = breachItem.iconRes),
            contentDescription = "InsightScreenIdentityBreachImageIcon",
            modifier = Modifier
                .padding(start = Dimens.spacingMedium)
                .size(Dimens.sectionSpacing)
                .align(Alignment.CenterVertically),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
        )
        Text(
            text = breachItem.name,
            modifier = Modifier
                .padding(start = Dimens.spacingMedium, end = Dimens.spacingMedium)
                .weight(1f)
                .align(Alignment.CenterVertically)
                .testTag("InsightScreenIdentityBreachTitle"),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium
        )
        Text(
            text = breachItem.date,
            modifier = Modifier
                .testTag("InsightScreenIdentityBreachDate")
                .align(Alignment.CenterVertically),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
