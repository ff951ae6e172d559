/*
 * Handles the Mark as resolved button. When offline it sends nothing and only sets the refreshing
 * flag. Otherwise it sends a click event for the first card and then calls trackCardView(true).
 * The offline check itself resets the refreshing flag before setDataLoading sets it again.
 */
package com.att.mobilesecurity.ui.dashboard.alert

import alerts.dismiss.DismissAlertTelemetry
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import analyticsconstants.UserAction
import analytics.views.ViewsClickEventData

/**
 * the Action to be performed upon click on Mark Resolved Button
 */
class MarkResolvedAnalyticsAction(
    private val viewModel: AlertListViewModel,
    private val fragment: AlertCardFragment
) : () -> Unit {
    override fun invoke() {
        // isOffline resets refreshing to false, then setDataLoading(true) sets refreshing to true
        // and clears the loading flag.
        if (viewModel.isOffline()) {
            viewModel.setDataLoading(true)
        } else {
            // Analytics go through the fragment's view model; if that is null, nothing is sent,
            // but trackCardView still runs on the constructor's view model.
            fragment.viewModel?.let {
                // first() throws when there are no cards, so the button should exist only while
                // one is shown.
                val alertCardUiState = it.alertCardState.value.alertList.first()
                val screenName = AppScreen.DASHBOARD.value
                val item = UiElementType.BUTTON.type
                val action = UserAction.MARK_AS_RESOLVED.value
                val element = "Mark as resolved"
                // The element type is the card's alert type name followed by the word card.
                val elementType = "${DismissAlertTelemetry.alertTypePair(alertCardUiState).first} card"

                val alertInfo = it.alertsAnalyticsEvent.buildAnalyticsMap(
                    alertCardUiState
                )
                val map = ViewsClickEventData(
                    position = screenName,
                    flow = FlowStep.HOME_DASHBOARD.value,
                    item = item,
                    action = action,
                    element = element,
                    elementType = elementType,
                    alertInfo = alertInfo
                ).toMap()
                // Passes false as the final argument of send.
                it.alertsAnalyticsEvent.analytics.send(map, false)
            }

            // Sets the loading flag and, for a social media card, also sends a drawer view event.
            viewModel.trackCardView(true)
        }
    }
}
