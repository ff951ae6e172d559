package melvario

import analytics.AnalyticsScreen
import status.STATUS
import threatdetails.MelvaRioViewModel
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
        val analyticsData = AnalyticsScreen.THREAT_REPORT_DETAILS.value
        val analyticEvent = viewModel.analyticEvent

        // Report the screen view first, then mark the threat as viewed.
        analyticEvent.trackScreenView(analyticsData, null)
        // With no details, the status update is made for timestamp 0L.
        analyticEvent.updateThreatStatus(timestamp, STATUS.VIEWED)
    }
}
