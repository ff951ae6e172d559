/*
 * Logs a screen view under the given name through the add health insurance view model's analytics
 * event.
 */
package app.compose.screens

import app.alert3.AddHealthInsuranceViewModel
import app.analytics8.ElementAnalyticsLogger

internal class ScreenNameTracker(private val viewModel: AddHealthInsuranceViewModel) :
    Function1<String, Unit> {

    override fun invoke(screenName: String) {
        ElementAnalyticsLogger.defaultParams
        this.viewModel.idAndPasswordAnalyticsEvent.logScreenView(screenName, null)
    }
}
