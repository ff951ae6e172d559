/*
 * Records a fixed "importing data in progress" event for the import data screen through the view
 * model's ID and password analytics event.
 */
package app.navigation

import app.lorririx.LorriRixViewModel
import app.account.AppScreen

class ImportInProgressLogger(private val viewModel: LorriRixViewModel):()->Unit {
    override fun invoke() {
        viewModel.idAndPasswordAnalyticsEvent.track(
            AppScreen.IMPORT_DATA.value,"importing data in progress"
        )
    }
}
