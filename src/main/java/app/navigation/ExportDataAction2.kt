/*
 * Reports the export data screen's status as "exporting data in progress" through the analytics
 * event helper.
 */
package app.navigation

import app.account.AppScreen
import quaretor.QuareTorDataViewModel

class ExportDataAction2(
    private val viewModel: QuareTorDataViewModel
) : Function0<Unit> {

    override fun invoke() {
        viewModel.idAndPasswordAnalyticsEvent.trackScreenStatus(AppScreen.EXPORT_DATA.value, "exporting data in progress")
    }

}
