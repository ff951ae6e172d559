/*
 * Records a screen view for the import data screen, with null for the extra analytics parameters.
 */
package app.navigation

import app.account.AppScreen
import app.lorririx.LorriRixViewModel

class ImportDataAction(
    private val viewModel: LorriRixViewModel
) : Function0<Unit> {

    override fun invoke() {
        val value = AppScreen.IMPORT_DATA.value
        viewModel.idAndPasswordAnalyticsEvent.trackScreenView(value, null)
    }

}
