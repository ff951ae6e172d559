/*
 * Handles a tap on the caller id card's learn-more link. It builds external-click analytics
 * attributes for the calls dashboard, sends them through the presenter's analytics tracker, then
 * passes the same url on to the supplied callback.
 */
package app.calls.dashboard

import analytics.click.ExternalClickEventData
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType

/**
 * The caller id learn more was clicked.
 */
class CallerIdLearnMoreClick(
    private val viewModel: ElroRioDashboardPresenter,
    private val onLearnMore: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(url: String) {
        val screenName = AppScreen.CALLS_DASHBOARD.value
        val objectType = UiElementType.TEXT.type
        val analytics = viewModel.analytics
        val attributes = ExternalClickEventData(
            screenName = screenName,
            appArea = FlowStep.CALLS_AND_TEXTS.value,
            objectType = objectType,
            elementText = "Learn more",
            elementLocation = "caller id info card",
            linkDestination = url,
        ).toAttributes()
        // The event is sent before the callback runs, and both receive the same url.
        analytics.tracker.trackEvent(attributes, false)
        onLearnMore(url)
    }
}
