/*
 * Sends one analytics event under the DATA_IMPORT_COMPLETE screen name. Its params combine the
 * import count and status, read from the view model's uiState when invoked, with the source and
 * format given to the constructor.
 */
package app.navigation

import app.account.AppScreen
import app.importcomplete.ImportResultViewModel

class DataImportCompleteAction(
    private val viewModel: ImportResultViewModel,
    private val importFrom: String,
    private val importFormat: String,
) : () -> Unit {
    override fun invoke() {
        val screenName = AppScreen.DATA_IMPORT_COMPLETE.value
        val params = ImportResultViewModel.buildImportParams(
            viewModel.uiState.value.importCount,
            viewModel.uiState.value.importStatus,
            importFrom,
            importFormat,
        )
        viewModel.analytics.sendEvent(screenName, params)
    }
}
