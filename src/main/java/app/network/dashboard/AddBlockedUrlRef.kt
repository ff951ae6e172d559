/*
 * Adds a URL that Safe Browsing blocked to the allow list when the user chooses to proceed anyway.
 * The invoke call first records a link click for the network dashboard. It then stores the URL
 * through the view model's allow-list repository and logs it. Last, it posts a snackbar to the UI
 * event bus whose message embeds the same URL.
 */
package app.network.dashboard

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.account.UiText
import analyticsconstants.UserAction
import analytics.views.ViewsClickEventData
import com.att.mobilesecurity.R
import alerts.UiEventBus
import app.safebrowsing.WifiSecurityViewModel
import app.ui2.SnackbarComposables

/**
 * Method reference: WifiSecurityViewModel::addBlockedUrlToAllowList
 */
class AddBlockedUrlRef(
    private val viewModel: WifiSecurityViewModel,
) : (String) -> Unit {
    override fun invoke(params: String) {
        val eventSender = viewModel.safeBrowsingEventSender
        val clickEventData = ViewsClickEventData(
            AppScreen.NETWORK_DASHBOARD.value,
            FlowStep.NETWORK.value,
            UiElementType.LINK.type,
            UiText.PROCEED_ANYWAY.value,
            UserAction.PROCEED_TO_UNSAFE_WEBSITE.value
        )
        eventSender.tracker.trackClickEvent(clickEventData.toMap(), false)
        // The string is stored exactly as received, so the log line and the snackbar show the same
        // value that was saved.
        viewModel.allowListRepository.add(params)
        viewModel.logger.info("Added URL to Safe Browsing allow list: $params")
        UiEventBus.send(
            SnackbarComposables.createSnackbarData(
                messageText = viewModel.networkPolicyStore.getString(
                    R.string.safe_browsing_refresh_blocked_url_snackbar_message, params),
                iconId = R.drawable.ic_checkmark_full
            )
        )
    }
}
