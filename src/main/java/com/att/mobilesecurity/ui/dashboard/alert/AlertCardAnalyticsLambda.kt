package com.att.mobilesecurity.ui.dashboard.alert

import analytics.AlertsAnalyticsEvent
import app.analytics.events.NavigationClickEventData
import app.account.AppScreen
import app.account.FlowStep

/**
 *   A Lambda for sending the navigation click analytics for the card being displayed.
 *   It takes the current alert from the viewModel's card state.
  */
class AlertCardAnalyticsLambda(private val fragment: AlertCardFragment) :
    Function3<String, String, String?, Unit> {
        /**
         * Sends a navigation click event for the alert card being shown.
         */
        override fun invoke(
            objectType: String,
            elementText: String,
            elementGroup: String?
        ) {
            // Nothing is sent while the fragment has no view model.
            fragment.viewModel?.apply {
                // The current alert is the last in the list; an empty list throws here.
                val currentAlert = cardState.screenState.value.alertList.last()
                val screenName = AppScreen.DASHBOARD.value
                val cardAndScreen = AlertsAnalyticsEvent.getCardAndScreen(currentAlert)
                // The card name is the first part of the card-and-screen pair plus " card".
                val cardName = "${cardAndScreen.first} card"
                // Without a given group the alert's own screen is used
                val elementGroup = elementGroup
                    ?: (AlertsAnalyticsEvent.getCardAndScreen(currentAlert).second.value + " screen")
                val eventData = NavigationClickEventData(
                    screenName = screenName,
                    flowName = FlowStep.HOME_DASHBOARD.value,
                    objectType = objectType,
                    elementText = elementText,
                    elementGroup = elementGroup,
                    customAttributes = alertsAnalyticsEvent.getCardAttributes(currentAlert),
                    cardName = cardName
                ).build()
                alertsAnalyticsEvent.analyticsTracker.trackEvent(eventData, false)
            }
        }
}
