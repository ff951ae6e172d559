/*
 * Builds screen view properties from fixed screen, area and element names plus the view model's
 * analytics attributes, then tracks them under a fixed event name.
 */
package com.att.mobilesecurity.ui.dashboard.alert

import analytics.ScreenViewEvent
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType

/**
 * Sends the screen view event of the active threats list.
 */
class ScreenViewEventSender(private val viewModel: AlertListViewModel) : () -> Unit {
    override fun invoke() {
        val screenName = AppScreen.ACTIVE_THREATS_LIST.value
        val analyticsEvent = viewModel.alertsAnalyticsEvent
        val elementType = UiElementType.SCREEN.type
        val appArea = FlowStep.HOME_DASHBOARD.value
        val attributes = analyticsEvent.buildAttributes(null)
        val properties = ScreenViewEvent(screenName, appArea, elementType, customAttributes = attributes).toMap()
        // The event goes through the tracker held by the same analytics object that supplied the
        // attributes.
        analyticsEvent.tracker.trackEvent("Home Dashboard Screen", properties, false)
    }
}
