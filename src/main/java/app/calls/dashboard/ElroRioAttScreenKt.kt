/*
 * Renders a two-tab dashboard inside one vertically scrolling column: a tab row with an animated
 * indicator, a status section, and a swipe-disabled pager that shows either the calls or the texts
 * section. Data flows in from the presenter's state flows, which are collected into Compose state,
 * and back out through callbacks that call presenter methods. One-shot presenter events become
 * bottom snack messages or scroll requests. Child sections report their layout coordinates into
 * remembered holders, and scrollToTabPosition later reads those holders to scroll the column. A
 * holder stays null until its section has been laid out, and scrolling to it does nothing until
 * then.
 */
package app.calls.dashboard

import android.annotation.SuppressLint
import androidx.activity.e
import androidx.activity.q
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.Lifecycle
import app.calls.dashboard.common.ElroRioStatusSection
import app.bottomsheet.DetectionState
import app.permissions.PermissionRequestSection
import app.profile2.findActivity
import app.settings.banner.SettingsBanner
import app.texts.notifications.SpamTextAlertsState
import app.ui2.Dimens
import app.ui.common.VerticalSpacer
import app.ui.common.snackMessage
import app.ui.effects.CollectAsEffect
import app.ui.effects.OnLifecycleEvent
import app.ui.effects.animateOffset
import app.ui.flow.collectState
import app.ui.resources.resolveString
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * Hosts the whole screen and wires presenter state, events and navigation callbacks together. The
 * handlers cast the current activity to CategoryDashboardActivity, so the screen must be hosted by
 * that activity or the cast throws ClassCastException.
 */
@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun ElroRioAttScreen(
    elroRioViewModel: ElroRioDashboardPresenter,
    invokeNetworkChangeObserver: () -> Unit,
    onPermissionRequestButtonClick: () -> Unit,
    onSelectFromContactList: () -> Unit,
    showContactEducation: Int,
    onSelectFromCallLogs: () -> Unit,
    onSpamGloballyPositioned: (LayoutCoordinates) -> Unit,
    initialTab: ElroRioTab,
    modifier: Modifier = Modifier,
    navigateToAndroidSettings: () -> Unit,
    allowNotificationClick: () -> Unit,
    navigateToSpamTextsWeldeDorScreen: (DetectionState) -> Unit,
    navigateToNotificationSettings: () -> Unit,
) {
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()
    // Pages are indexed by ElroRioTab ordinal, so initialTab picks the page and the entries
    // order sets the page order.
    val pagerState = rememberPagerState(
        initialPage = initialTab.ordinal,
        pageCount = { ElroRioTabCount() }
    )

    // Keyed on Unit, so this runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        // Suspends once so already-queued work on the dispatcher, such as the first frame's
        // layout, runs before the observer is invoked.
        yield()
        invokeNetworkChangeObserver()
    }

    val isNetworkTouchedOrUntouched by elroRioViewModel.isPermissionDialogVisible.collectState()

    // The activity is looked up from the composition's context and is used only inside the snack
    // event handlers below.
    val router = findActivity(LocalContext.current)
    val context = LocalContext.current

    elroRioViewModel.routingSettingsChangedEvent.CollectAsEffect {
        (router as CategoryDashboardActivity).showBottomSnack(
            snackMessage(
                messageRes = R.string.calls_routing_settings_changed,
                icon = R.drawable.active_armor_call_checkmark_icon
            )
        )
    }

    // Each spam-text alert state is paired with a message string and an icon, and the pair is
    // unpacked into the snack message via first and second.
    elroRioViewModel.spamTextNotificationEvent.CollectAsEffect {
        val text = when (it) {
            SpamTextAlertsState.Disabled -> context.getString(R.string.spam_text_alerts_disabled) to R.drawable.ic_caution_status
            SpamTextAlertsState.Enabled -> context.getString(R.string.spam_text_notifications_enabled) to R.drawable.ic_checkmark
        }
        (router as CategoryDashboardActivity).showBottomSnack(snackMessage(message = text.first, icon = text.second))
    }

    val settingsBannerState by elroRioViewModel.settingsBannerState.collectState()
    val tabState = elroRioViewModel.uiState.collectState()
    val isRoutingEnabled = elroRioViewModel.routingState.collectState()
    val detectionStateFlow = elroRioViewModel.detectionState.collectState()

    // These holders start as null and are filled by onGloballyPositioned callbacks after layout.
    // They are read later by the scroll calls and remain null until their section has been laid
    // out.
    val spamScreenPosition = remember { mutableStateOf<LayoutCoordinates?>(null) }
    val blockingScreenPosition = remember { mutableStateOf<LayoutCoordinates?>(null) }
    val textScreenPosition = remember { mutableStateOf<LayoutCoordinates?>(null) }
    val callsScreenPosition = remember { mutableStateOf<LayoutCoordinates?>(null) }
    val rootColumnPosition = remember { mutableStateOf<LayoutCoordinates?>(null) }
    val myContactScreenPosition = remember { mutableStateOf<LayoutCoordinates?>(null) }

    // The routing rule from the texts state is passed down as currentTab to both the status
    // section and TextsSection.
    val currentTab = tabState.value.texts.routingRule
    val baseModifier = modifier
        .fillMaxSize()

    Column(
        modifier = baseModifier
            .verticalScroll(scrollState)
            .onGloballyPositioned { rootColumnPosition.value = it }
    ) {
        // Only page 0 maps to CALLS, and every other page index maps to TEXTS.
        val tabPage = if (pagerState.currentPage == 0) ElroRioTab.CALLS else ElroRioTab.TEXTS
        // The content column is offset by these two animatables. Only offsetY is driven in this
        // function, so offsetX keeps its initial value of 0.
        val offsetX = remember { Animatable(0f) }
        val offsetY = remember { Animatable(0f) }

        // When the banner appears, offsetY animates toward 70f, and when it is hidden, offsetY
        // animates back to 0f. These calls run on every recomposition, which is why the function
        // suppresses the coroutine-creation lint.
        if (settingsBannerState.isVisible) {
            SettingsBanner(modifier = Modifier.padding(top = Dimens.settingsBannerTopPadding)) {
                navigateToAndroidSettings()
            }
            animateOffset(coroutineScope, offsetY, 70f, false)
        } else {
            animateOffset(coroutineScope, offsetY, 0f, true)
        }

        // The content slides down while the settings banner is shown above it
        Column(
            modifier = baseModifier
                .offset { IntOffset(offsetX.value.toInt(), offsetY.value.toInt()) }
        ) {
            // The top spacer is shown only when there is no banner. While the banner is shown, the
            // animated offset provides the gap instead.
            if (!settingsBannerState.isVisible) {
                VerticalSpacer()
            }

            val shape = RoundedCornerShape(Dimens.cornerRadius)
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.q(), shape)
                    .testTag("tabsRowElroRioSection")
            ) {
                // matchParentSize sizes this overlay to the outer box without changing how the box
                // measures. The border therefore outlines the same rounded shape that the
                // background fills.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .border(BorderStroke(Dimens.borderWidth, MaterialTheme.colorScheme.primary), shape)
                )
                Box(modifier = Modifier) {
                    // The container is transparent and the divider is empty, so only the rounded
                    // background and the custom TabIndicator appear behind the tab titles.
                    TabRow(
                        selectedTabIndex = pagerState.currentPage,
                        modifier = Modifier.background(Color.Transparent, shape),
                        containerColor = Color.Transparent,
                        indicator = { tabPositions -> TabIndicator(tabPositions, pagerState.currentPage) },
                        divider = {}
                    ) {
                        // Tabs are built from the enum entries in declaration order, so each tab
                        // index equals its pager page index.
                        ElroRioTab.entries.forEachIndexed { index, tab ->
                            val title = resolveString(tab.titleId)
                            val isSelected = pagerState.currentPage == index
                            // A click launches the page animation and, separately, scrolls the
                            // column to the root column's recorded position. The two animations
                            // run concurrently in the same scope.
                            Tab(
                                selected = isSelected,
                                onClick = {
                                    coroutineScope.launch { pagerState.animateScrollToPage(index) }
                                    scrollToTabPosition(coroutineScope, scrollState, rootColumnPosition.value)
                                },
                                modifier = Modifier
                                    .background(Color.Transparent, shape)
                                    .clearAndSetSemantics {
                                        // clearAndSetSemantics drops the semantics of the child
                                        // Text, so accessibility services announce only this title
                                        // and the selected flag.
                                        contentDescription = title
                                        selected = pagerState.currentPage == index
                                    },
                                text = { TextTabTitle(text = title) }
                            )
                        }
                    }
                    // A null count and a count of 0 both hide the icon. Only a positive count
                    // shows it at the row's end.
                    val alertCount = tabState.value.texts.alertCount
                    if (alertCount != null && alertCount > 0) {
                        Icon(
                            painter = painterResource(R.drawable.ic_status_alert),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(
                                    top = Dimens.alertIconTopPadding,
                                    end = Dimens.alertIconEndPadding,
                                    bottom = Dimens.alertIconBottomPadding
                                )
                                .align(Alignment.CenterEnd)
                                .testTag("alertIcon"),
                            tint = Color.Unspecified
                        )
                    }
                }
            }

            VerticalSpacer()

            // The callbacks passed here, in order, apply a routing change, scroll to the contact
            // position, and update the routing rule with true as the second argument.
            ElroRioStatusSection(
                tabPage,
                isRoutingEnabled.value,
                tabState.value,
                currentTab,
                detectionStateFlow.value,
                {
                    // copy keeps every other field of the routing state and sets isChangeRequested
                    // to true. The new value is written before applyRoutingChanges is called, and
                    // the column then scrolls to the spam section's position.
                    val routingState = elroRioViewModel.mutableRoutingState
                    routingState.value = routingState.value.copy(isChangeRequested = true)
                    elroRioViewModel.applyRoutingChanges()
                    scrollToTabPosition(coroutineScope, scrollState, spamScreenPosition.value)
                },
                { scrollToTabPosition(coroutineScope, scrollState, myContactScreenPosition.value) },
                { rule -> elroRioViewModel.updateRoutingRule(rule, true) },
                navigateToSpamTextsWeldeDorScreen
            )

            // Swiping is disabled, so in this screen the page changes only through the tab clicks
            // that call animateScrollToPage.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("horizontalPagerElroRioSection"),
                userScrollEnabled = false
            ) { page ->
                val callsSectionState by elroRioViewModel.callsSectionState.collectState()

                // The page index is always below pageCount, which equals the number of entries, so
                // this lookup stays in range.
                when (ElroRioTab.entries[page]) {
                    ElroRioTab.CALLS -> CallsSection(
                        elroRioViewModel,
                        onSelectFromContactList,
                        callsSectionState,
                        onSelectFromCallLogs,
                        {
                            // The spam section's coordinates are kept for local scrolling and are
                            // also forwarded to the caller's callback.
                            spamScreenPosition.value = it
                            onSpamGloballyPositioned(it)
                        },
                        { callsScreenPosition.value = it },
                        { blockingScreenPosition.value = it },
                        Modifier.fillMaxWidth(),
                    )

                    ElroRioTab.TEXTS -> TextsSection(
                        elroRioViewModel,
                        tabState.value.texts,
                        detectionStateFlow.value,
                        elroRioViewModel::onSpamTextProtectionToggled,
                        elroRioViewModel::onFenvoZoToggled,
                        { elroRioViewModel.onOpenSystemSettings(context) },
                        { textScreenPosition.value = it },
                        Modifier.fillMaxWidth(),
                        currentTab,
                        allowNotificationClick,
                        navigateToSpamTextsWeldeDorScreen,
                        elroRioViewModel::onSpamTextReportClick,
                        navigateToNotificationSettings,
                        { myContactScreenPosition.value = it },
                    )

                    else -> Unit
                }
            }

            // The permission request section is shown only while the presenter's
            // isPermissionDialogVisible flow is true.
            if (isNetworkTouchedOrUntouched) {
                PermissionRequestSection(
                    callViewModel = elroRioViewModel,
                    onRequestPermission = onPermissionRequestButtonClick
                )
            }

            // On every resume with a nonzero showContactEducation, the permission dialog is made
            // visible unless the preference is true. A missing preference key reads as false, so
            // in that case the dialog is shown.
            OnLifecycleEvent { _, event ->
                if (event == Lifecycle.Event.ON_RESUME && showContactEducation != 0) {
                    if (!elroRioViewModel.preferences.sharedPreferences.getBoolean(
                            "is_need_to_show_contact_education_permission_dialog",
                            false
                        )
                    ) {
                        elroRioViewModel.permissionDialogVisibility.value = true
                    }
                }
            }
        }
    }

    // Each scroll target is mapped to one recorded section position. Any other target value is
    // ignored, and a position that is still null makes the scroll a no-op.
    elroRioViewModel.scrollTarget.CollectAsEffect {
        when (it) {
            ScrollTarget.CALLS_SPAM -> scrollToTabPosition(
                coroutineScope,
                scrollState,
                spamScreenPosition.value
            )

            ScrollTarget.TEXTS_BLOCKING -> scrollToTabPosition(
                coroutineScope,
                scrollState,
                textScreenPosition.value
            )

            ScrollTarget.CALLS_MY_CONTACT -> scrollToTabPosition(
                coroutineScope,
                scrollState,
                callsScreenPosition.value
            )

            ScrollTarget.TEXT_SPAM_PROTECTION -> scrollToTabPosition(
                coroutineScope,
                scrollState,
                myContactScreenPosition.value
            )

            else -> Unit
        }
    }
}

/**
 * The selected flag only switches the text color. The font size from Dimens overrides the size in
 * the base style, whatever the selected state. Tabs use the default of false, and the indicator
 * passes true.
 */
@Composable
fun TextTabTitle(modifier: Modifier = Modifier, text: String, selected: Boolean = false) {
    androidx.compose.material3.Text(
        text = text,
        modifier = modifier
            .padding(vertical = Dimens.tabTitleVerticalPadding)
            .testTag("textTabTitleElroRioSection"),
        style = MaterialTheme.q().copy(
            color = if (selected) MaterialTheme.colorScheme.q() else MaterialTheme.colorScheme.primary,
            fontSize = Dimens.tabTitleFontSize
        )
    )
}

/**
 * The whole box is clickable with indication set to null, so a tap invokes onSelected without a
 * ripple. The selected flag switches both the background and the text colors.
 */
@Composable
fun TabBox(text: String, selected: Boolean, onSelected: () -> Unit) {
    Box(modifier = Modifier
        .background(
            if (selected) MaterialTheme.colorScheme.z() else MaterialTheme.colorScheme.y(),
            RoundedCornerShape(Dimens.cornerRadius)
        )
        .height(Dimens.tabHeight)
        .fillMaxWidth()
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null
        ) {
            onSelected.invoke()
        }
        .testTag("boxTabElroRioSection"), contentAlignment = Alignment.Center) {
        Text(
            text = text,
            modifier = Modifier.testTag("textTabTitleElroRioSection"),
            color = if (selected) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.n(),
            style = MaterialTheme.e()
        )
    }
}

@Composable
fun TabIndicator(tabs: List<TabPosition>, selected: Int) {
    // The transition targets the selected tab index, so both indicator edges animate whenever the
    // selection changes.
    val transition = updateTransition(targetState = selected, label = "transition")
    // The two edges use different stiffness values, so the bar stretches and then shrinks. When
    // moving right, for example from tab 0 to tab 1, the right edge springs at medium stiffness
    // while the left edge follows at very low stiffness. The bar first widens across both tabs and
    // then narrows onto tab 1. Moving left reverses which edge leads.
    val indicatorStart by transition.animateDp(
        transitionSpec = {
            if (initialState < targetState) {
                spring(stiffness = Spring.StiffnessVeryLow)
            } else {
                spring(stiffness = Spring.StiffnessMedium)
            }
        },
        label = "indicatorStart"
    ) { tabs[it].left }
    val indicatorEnd by transition.animateDp(
        transitionSpec = {
            if (initialState < targetState) {
                spring(stiffness = Spring.StiffnessMedium)
            } else {
                spring(stiffness = Spring.StiffnessVeryLow)
            }
        },
        label = "indicatorEnd"
    ) { tabs[it].right }

    // The bar starts at the animated left edge, and its width is the gap between the two edges.
    // Inside the bar, the selected tab's title is drawn again in the selected color so it shows
    // against the primary-colored background.
    Box(
        modifier = Modifier
            .offset(x = indicatorStart)
            .wrapContentSize(align = Alignment.CenterStart)
            .width(indicatorEnd - indicatorStart)
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(Dimens.cornerRadius))
            .pointerInput(Unit) { },
        contentAlignment = Alignment.Center
    ) {
        // The duplicate title has its semantics cleared, so accessibility services do not read the
        // selected tab's name twice.
        TextTabTitle(
            modifier = Modifier.clearAndSetSemantics { },
            text = resolveString(ElroRioTab.entries[selected].titleId),
            selected = true
        )
    }
}

/**
 * Scrolls the column to the y position of the given coordinates relative to their parent,
 * truncated to whole pixels. Null coordinates do nothing.
 */
fun scrollToTabPosition(
    scope: CoroutineScope,
    scrollState: ScrollState,
    layoutCoordinates: LayoutCoordinates?
) {
    if (layoutCoordinates != null) {
        // The scroll is launched in the caller's scope, so this function returns at once and can
        // be called from click handlers and effect collectors.
        scope.launch {
            scrollState.animateScrollTo(layoutCoordinates.positionInParent().y.toInt())
        }
    }
}
