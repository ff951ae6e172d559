/*
 * Logs an element click on the phone details screen with the clicked object, its text and
 * destination, plus the view model's breach alert parameters for that screen.
 */
package app.navigation

import analytics.ScreenName
import app.phonedetails.PhoneDetailsViewModel

class PhoneDetailsEventHandler(
    private val viewModel: PhoneDetailsViewModel,
) : (String, String, String) -> Unit {
    override fun invoke(
        eObject: String,
        eText: String,
        lDestination: String,
    ) {
        val params = viewModel.breachAlertParams(ScreenName.PHONE_DETAILS.value)
        viewModel.idAndPasswordAnalyticsEvent.logElementClick(
            ScreenName.PHONE_DETAILS.value,
            eText,
            eObject,
            lDestination,
            extraProperties = params,
        )
    }
}
