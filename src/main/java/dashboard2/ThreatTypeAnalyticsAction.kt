/*
 * Tracks the given event on the device screen and sends the selected segment's threat metadata as
 * the threat_types argument.
 */
package dashboard2

import app.account.AppScreen
import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity

class ThreatTypeAnalyticsAction(
    private val activity: CategoryDashboardActivity,
) : Function1<String, Unit> {
    override fun invoke(eventName: String) {
        val viewModel = activity.viewModel
        val screen = AppScreen.DEVICE.value
        // If no segment is selected, or it has no metadata, the literal string "null" is sent.
        val threatTypes = viewModel.selectedSegmentState.value?.threatMetaData ?: "null"
        val userActionEventArgs = mapOf("threat_types" to threatTypes)
        viewModel.deviceAnalyticsEvent.trackEvent(eventName, screen, userActionEventArgs)
    }
}
