/*
 * Calls the view model's analytics event with the export-data screen name and null as the second
 * argument.
 */
package app.navigation

import quaretor.QuareTorDataViewModel
import app.account.AppScreen

class ExportDataAction(private val viewModel: QuareTorDataViewModel) : Function0<Unit> {
    override fun invoke(): Unit {
        val analyticsEvent = viewModel.idAndPasswordAnalyticsEvent

        val screenName = AppScreen.EXPORT_DATA.value

        analyticsEvent.emailOrMobileFlag(screenName, null)
    }
}
