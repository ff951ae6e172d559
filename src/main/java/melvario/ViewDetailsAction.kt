package melvario

import app.account.AppScreen
import analytics.events.AlertState
import app.alert.armor.MelvaRioViewModel
import kotlin.Unit

/**
 * Records the details screen view and marks the threat as viewed.
 */
class ViewDetailsAction(
    val viewModel: MelvaRioViewModel,
    val threatDetails: ThreatDetails?
) : () -> Unit {

    override fun invoke() {
        // Timestamp of the threat, or 0L when there are no details.
        val timestamp: Long = threatDetails?.timeStamp ?: 0L

        // Screen name of the threat report details screen and the view model's analytics tracker.
        val analyticsData = AppScreen.THREAT_REPORT_DETAILS.value
        val analyticEvent = viewModel.melvaRioAnalyticEvent

        // Report the screen view first, then mark the threat as viewed.
        analyticEvent.trackScreenView(analyticsData, null)
        // With no details, the status update is made for timestamp 0L.
        analyticEvent.trackThreatAlert(timestamp, AlertState.VIEWED)
    }
}
