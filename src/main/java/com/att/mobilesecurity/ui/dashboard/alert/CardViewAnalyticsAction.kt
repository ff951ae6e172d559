/*
 * Sends a Card view analytics event for the first alert card, but only when the fragment has a
 * view model. Social media monitoring cards get an attribute map built here, with vault state,
 * time since detection, an optional custom name and the service. All other cards use the
 * telemetry's buildAnalyticsMap. Both paths report the dashboard position, the home dashboard
 * flow, the card item type and the home carousel element type.
 */
package com.att.mobilesecurity.ui.dashboard.alert

import alerts.dismiss.DismissAlertTelemetry
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import viewevent.ViewsEventData

/**
 * Sends the view event of the first alert card.
 */
class CardViewAnalyticsAction(
    private val fragment: AlertCardFragment
) : () -> Unit {
    override fun invoke() {
        // A null view model sends nothing. first() throws on an empty alert list, so this should
        // run only while a card is shown.
        fragment.viewModel?.let { viewModel ->
            val alertCardUiState = viewModel.alertCardState.value.alertList.first()
            // The with block brings vaultHelper and buildAnalyticsMap from the telemetry object
            // into scope.
            with(viewModel.alertsAnalyticsEvent) {
                when (val alertAnalyticsEvent = alertCardUiState.alertCardAnalyticsEvent) {
                    is AlertCardAnalyticsEvent.SocialMediaMonitoringAlertCardViewEvent -> {
                        // Values are strings; vault_unlocked holds true or false.
                        val map = mutableMapOf(
                            "vault_unlocked" to vaultHelper.isVaultUnlocked().toString()
                        )
                        // timeSinceDetectionPair is computed twice: its first part becomes the key
                        // and its second the value.
                        map.put(
                            DismissAlertTelemetry.timeSinceDetectionPair(alertCardUiState).first,
                            DismissAlertTelemetry.timeSinceDetectionPair(alertCardUiState).second
                        )
                        // custom_name is added only when isCustomName is not null.
                        alertCardUiState.isCustomName?.let {
                            map.put(
                                "custom_name",
                                alertCardUiState.isCustomName.toString()
                            )
                        }

                        // For this event type, the event's element name and service take the place
                        // of the generic alert type.
                        map.put("service", alertAnalyticsEvent.service)
                        // Passes false as the final argument of sendView in both branches.
                        viewModel.alertsAnalyticsEvent.analytics.sendView(
                            "Card",
                            ViewsEventData(
                                position = AppScreen.DASHBOARD.value,
                                flow = FlowStep.HOME_DASHBOARD.value,
                                item = UiElementType.CARD.type,
                                element = alertAnalyticsEvent.elementName,
                                elementType = "home carousel",
                                alertInfo = map,
                            ).toMap(),
                            false
                        )
                    }

                    else -> {
                        // Here the element is the first part of alertTypePair rather than an
                        // event-specific name.
                        val map = buildAnalyticsMap(alertCardUiState)
                        viewModel.alertsAnalyticsEvent.analytics.sendView(
                            "Card", ViewsEventData(
                                position = AppScreen.DASHBOARD.value,
                                flow = FlowStep.HOME_DASHBOARD.value,
                                item = UiElementType.CARD.type,
                                element = DismissAlertTelemetry.alertTypePair(alertCardUiState).first,
                                elementType = "home carousel",
                                alertInfo = map,
                            ).toMap(),
                            false
                        )
                    }
                }
            }

        }
    }
}
