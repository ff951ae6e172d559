/*
 * Reports a screen-view analytics event for the home dashboard through the summary view model's
 * tracker.
 */
package app.navigation

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics.events3.ScreenViewEventData
import insight.SummaryViewModel

internal class HomeDashboardScreenTracker(private val viewModel: SummaryViewModel) : Function0<Unit> {
    override fun invoke() {
        with(viewModel) {
            val screenName = AppScreen.SUMMARY.value
            // The event carries the summary screen name, the home dashboard flow step and a screen
            // element type, with no section, and the final false is passed to trackEvent as given.
            analyticsHelper.tracker.trackEvent(
                "Home Dashboard Screen",
                ScreenViewEventData(
                    screen = screenName,
                    name = FlowStep.HOME_DASHBOARD.value,
                    elementType = UiElementType.SCREEN.type,
                    section = null
                ).toMap(),
                false
            )
        }
    }
}
