/*
 * Composes the calls dashboard as a column of cards, all driven by one presenter. It reports a
 * screen view with call counts once the UI state signals an update. A remembered flag links the
 * two effects: the resume effect clears it and the launched effect sets it after tracking. On each
 * ON_RESUME event the screen also subscribes to the category stream and hands results to
 * SubscribeCallList.
 */
package app.calls.dashboard

import alerts.LifecycleEventEffect
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleResumeEffect
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.account3.IndexedAction1
import app.analytics.events3.ScreenViewEventData
import app.analytics8.ErrorDispatchAction
import app.melrolor.MelroLor
import app.melrevik.MelreVikCard
import app.ui2.AppBarSpacer
import ralrivio.ui.RalriVioCard
import elrorio.ui.RecentCallsCard

/**
 * The spam and my-contact callbacks go into RalriVioCard as they are. The routing callback is
 * wrapped as a modifier around that card.
 */
@Composable
fun CallsScreen(
    elroRioViewModel: ElroRioDashboardPresenter,
    onSelectFromContactList: () -> Unit,
    uiState: CallsUiState,
    onSelectFromCallLogs: () -> Unit,
    onSpamGloballyPositioned: (LayoutCoordinates) -> Unit,
    onMyContactGloballyPositioned: (LayoutCoordinates) -> Unit,
    onRoutingGloballyPositioned: (LayoutCoordinates) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered, so the flag survives recomposition but resets when the screen leaves
    // composition.
    val callLogsScreenViewLoggedState: MutableState<Boolean> = remember { mutableStateOf(false) }
    // The screen view is logged again after every resume.
    LifecycleResumeEffect(*emptyArray<Any?>()) {
        // Clearing the flag lets the launched effect track again the next time it runs with
        // valueUpdated true.
        callLogsScreenViewLoggedState.value = false
        // As the block's last expression, this is the effect's pause-or-dispose result, which the
        // library runs on pause or disposal.
        ResetUiStateOnPause(this, elroRioViewModel)
    }
    LaunchedEffect(uiState.valueUpdated) {
        if (uiState.valueUpdated) {
            if (!callLogsScreenViewLoggedState.value) {
                val callCount = uiState.callAllCount
                val blockedCount = uiState.callBlockedCount
                val flaggedCount = uiState.callsFlaggedCount
                val screenViewEvent = elroRioViewModel.callLogsScreenViewEvent
                // Counts are sent as strings: 12 calls with 3 blocked and 1 flagged gives
                // calls.all=12, calls.blocked=3 and calls.flagged=1.
                val attributes = hashMapOf(
                    "calls.all" to callCount.toString(),
                    "calls.blocked" to blockedCount.toString(),
                    "calls.flagged" to flaggedCount.toString(),
                )
                val properties = ScreenViewEventData(
                    AppScreen.CALLS_DASHBOARD.value,
                    FlowStep.CALLS_AND_TEXTS.value,
                    UiElementType.SCREEN.type,
                    attributes = attributes,
                ).toProperties()
                screenViewEvent.tracker.trackScreen("Calls and Texts Screen", properties, false)
                callLogsScreenViewLoggedState.value = true
            }
        }
    }
    Column(modifier = modifier) {
        AppBarSpacer()
        RecentCallsCard(elroRioViewModel)
        AppBarSpacer()
        // Only this card gets the selection callbacks. Its modifier reports the card's own
        // coordinates to onRoutingGloballyPositioned.
        RalriVioCard(
            elroRioViewModel,
            onSelectFromContactList,
            onSelectFromCallLogs,
            onSpamGloballyPositioned,
            onMyContactGloballyPositioned,
            Modifier.onGloballyPositioned(onRoutingGloballyPositioned),
        )
        AppBarSpacer()
        MelreVikCard(elroRioViewModel)
        AppBarSpacer()
        MelroLor(elroRioViewModel)
        AppBarSpacer()
    }
    LifecycleEventEffect { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // Each resume creates another subscription. It lives in the presenter's composite
                // subscription, not in this composable.
                val observable = elroRioViewModel.callLogCategoryRepository.observeCategories()
                    .V(elroRioViewModel.ioScheduler)
                    .I(elroRioViewModel.mainScheduler)
                val subscription = observable.U(
                    IndexedAction1(16, SubscribeCallList(elroRioViewModel)),
                    ErrorDispatchAction(elroRioViewModel, 9),
                )
                elroRioViewModel.compositeSubscription.add(subscription)
            }
            else -> Unit
        }
    }
}
