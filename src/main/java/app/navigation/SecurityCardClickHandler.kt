/*
 * Maps a ScreenState from the summary dashboard to a card action. Most states log an analytics
 * event through the view model and then navigate with the app navigator, and every navigate call
 * passes false as its second argument. Two states depend on connectivity, and one starts an Rx
 * chain on the URL retriever. Every state not listed is handed back to handleScreenState.
 */
package app.navigation

import android.os.Bundle
import app.account.AppScreen
import app.account.UiElementType
import app.account.UserAction2
import app.account3.CallbackDispatcher
import app.identity.leadingcard.SubscriberAction
import app.monitoring.items.UserInfoType
import app.navigation2.Destination
import insight.RobocallProtectionHandler
import insight.ScreenState
import insight.SummaryViewModel

internal class SecurityCardClickHandler(private val viewModel: SummaryViewModel) : (ScreenState) -> Unit {
    override fun invoke(p1: ScreenState) {
        // Read once and reused by every branch that navigates.
        val navigator = viewModel.appNavigator
        when {
            // Opens the call log with no arguments. The element label here is the literal string
            // "null", not a null value.
            p1 == ScreenState.Empty -> {
                viewModel.trackElementClick(
                    "null",
                    UiElementType.CHEVRON.type,
                    "calls card",
                    AppScreen.CALL_LOG_SCREEN.value
                )
                navigator.navigate(Destination.Calls(null), false)
            }
            p1 == ScreenState.Error -> {
                viewModel.trackElementClick(
                    "null",
                    UiElementType.CHEVRON.type,
                    "data breach alerts card",
                    AppScreen.DATA_BREACH_CENTER_SCREEN.value
                )
                // Connected, the Error state opens PlainScreenFour; offline, it opens
                // PlainScreenSeventeen, the same screen Idle opens.
                val action = if (viewModel.networkConnectivityObserver.isConnected()) {
                    Destination.PlainScreenFour.instance
                } else {
                    Destination.PlainScreenSeventeen.instance
                }
                navigator.navigate(action, false)
            }
            p1 == ScreenState.Success -> {
                viewModel.trackElementClick(
                    "null",
                    UiElementType.CHEVRON.type,
                    "device scan card",
                    AppScreen.IDENTITY_SCREEN.value
                )
                navigator.navigate(Destination.PlainScreenSixteen.instance, false)
            }
            // The only trackElementClick case logged as a BUTTON and the only one with a real
            // element label instead of "null".
            p1 == ScreenState.Idle -> {
                viewModel.trackElementClick(
                    "Add ID or account",
                    UiElementType.BUTTON.type,
                    "identity and passwordS card",
                    AppScreen.IDENTITY_AND_PASSWORD_DASHBOARD_SCREEN.value
                )
                navigator.navigate(Destination.PlainScreenSeventeen.instance, false)
            }
            // Opens Network2 with null arguments, while Retry and Dismissed reach the same
            // destination with an INFO_TYPE bundle.
            p1 == ScreenState.Refreshing -> {
                viewModel.trackElementClick(
                    "null",
                    UiElementType.CHEVRON.type,
                    "network card",
                    AppScreen.NETWORK_SCREEN.value
                )
                navigator.navigate(Destination.Network2(null), false)
            }
            // Offline, Retry and Dismissed log through trackSummaryEvent, which also takes a
            // UserAction2 value naming the flow being launched.
            p1 == ScreenState.Offline -> {
                viewModel.trackSummaryEvent(
                    "identity and passwordS card",
                    UiElementType.BUTTON.type,
                    "Get started",
                    UserAction2.LAUNCH_MASTER_PASSWORD_SETUP_FLOW.value
                )
                navigator.navigate(Destination.PlainScreenFifteen.instance, false)
            }
            p1 == ScreenState.Retry -> {
                // Retry and Dismissed differ only in this INFO_TYPE value and their analytics
                // labels. This branch passes SAFE_BROWSING, and Dismissed passes WIFI_PROTECTION.
                val args = Bundle().apply {
                    putParcelable("INFO_TYPE", UserInfoType.SAFE_BROWSING)
                }
                viewModel.trackSummaryEvent(
                    "network card",
                    UiElementType.CHEVRON.type,
                    "Set up Safe Browsing",
                    UserAction2.LAUNCH_SAFE_BROWSING_FLOW.value
                )
                navigator.navigate(Destination.Network2(args), false)
            }
            p1 == ScreenState.Dismissed -> {
                val args = Bundle().apply {
                    putParcelable("INFO_TYPE", UserInfoType.WIFI_PROTECTION)
                }
                viewModel.trackSummaryEvent(
                    "network card",
                    UiElementType.CHEVRON.type,
                    "Set up VPN",
                    UserAction2.LAUNCH_VPN_SETUP_FLOW.value
                )
                navigator.navigate(Destination.Network2(args), false)
            }
            // Logs nothing. Connected, it opens PlainScreenThirty; offline, it sets the refreshing
            // flag and does not navigate.
            p1 == ScreenState.Hidden -> {
                if (viewModel.networkConnectivityObserver.isConnected()) {
                    navigator.navigate(Destination.PlainScreenThirty.instance, false)
                } else {
                    viewModel.setRefreshing(true)
                }
            }
            // Neither logs nor navigates here. It subscribes to retrieveUrl, passes a result
            // handler and a dispatcher to o, and keeps the resulting subscription in the view
            // model's compositeSubscription.
            p1 == ScreenState.Closed -> {
                val subscription = viewModel.urlRetriever.retrieveUrl()
                    .p(viewModel.ioScheduler)
                    .k(viewModel.mainScheduler)
                    .o(
                        SubscriberAction(5, RobocallProtectionHandler(viewModel)),
                        CallbackDispatcher(viewModel, 12)
                    )
                viewModel.compositeSubscription.add(subscription)
            }
            else -> viewModel.handleScreenState(p1)
        }
    }
}
