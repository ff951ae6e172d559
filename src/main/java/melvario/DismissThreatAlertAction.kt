package melvario

import app.account.AppScreen
import app.alert.armor.MelvaRioViewModel
import kotlin.Unit

/**
 * Only reports an analytics event. It changes no threat state and does not navigate.
 */
class DismissThreatAlertAction(
    val viewModel: MelvaRioViewModel
) : () -> Unit {

    override fun invoke() {
        // Screen name under which the dismissal is reported.
        val analyticsData = AppScreen.THREAT_REPORT_DETAILS.value

        // Access the analytics tracker of the view model.
        val analyticEvent = viewModel.melvaRioAnalyticEvent

        // Report that the user dismissed the spam text threat alert.
        analyticEvent.trackDrawerOpened(analyticsData, "dismiss spam text protection threat alert")
    }
}
