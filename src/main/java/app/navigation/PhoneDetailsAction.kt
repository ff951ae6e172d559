/*
 * Logs a page view for the phone details screen, attaching the breach alert parameters the view
 * model builds for that screen name.
 */
package app.navigation

import analytics.ScreenName
import app.phonedetails.PhoneDetailsViewModel

class PhoneDetailsAction(
    private val viewModel: PhoneDetailsViewModel,
) : () -> Unit {
    override fun invoke() {
        val params = viewModel.breachAlertParams(ScreenName.PHONE_DETAILS.value)
        viewModel.idAndPasswordAnalyticsEvent.logPageView(
            ScreenName.PHONE_DETAILS.value,
            params,
        )
    }
}
