/*
 * Handles the report-spam info card click: it always tracks a navigation click event first, then
 * opens ReportSpamActivity when connected, or sets the always-allow-contacts state to true when
 * offline.
 */
package app.calls.dashboard

import android.content.Context
import android.content.Intent
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics.events.NavigationClickEventData
import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.report_spam.ReportSpamActivity

internal class ReportSpamClick(
    private val context: Context,
    private val viewModel: ElroRioDashboardPresenter) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        val viewModel = viewModel
        val clickEvent = viewModel.callsAndTextNavigationClickEvent
        // Screen, flow step and element type are fixed to the text dashboard, calls-and-texts flow
        // and text element; p1 fills the fourth positional argument.
        val eventProperties = NavigationClickEventData(
            AppScreen.TEXT_DASHBOARD.value, FlowStep.CALLS_AND_TEXTS.value, UiElementType.TEXT.type,
            p1, "how to report spam instructions screen", cardName = "report spam as it happens info card"
        ).toEventMap()
        clickEvent.tracker.trackEvent(eventProperties, false)
        // Tracking has already happened by this point, so offline clicks are recorded too.
        if (viewModel.networkConnectivityObserver.isConnected()) {
            context.startActivity(Intent(context, ReportSpamActivity::class.java))
        } else {
            viewModel.setAlwaysAllowContactsState(true)
        }
    }
}
