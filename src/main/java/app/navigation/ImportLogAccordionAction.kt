/*
 * Logs an analytics element event for the import log accordion on the data import complete screen,
 * each time the accordion is opened or closed.
 */
package app.navigation

import app.importcomplete.ImportResultViewModel
import app.account.AppScreen
import app.account.UiElementType
import app.account.UserAction2

internal class ImportLogAccordionAction(
    private val viewModel: ImportResultViewModel,
    private val importFrom: String,
    private val importFormat: String,
) : (Boolean) -> Unit {

    override fun invoke(isAccordionExpanded: Boolean) {
        // The expanded flag picks OPEN_ACCORDION or CLOSE_ACCORDION. The params are rebuilt at
        // each call from the current UI state, together with the import source and format given at
        // construction.
        viewModel.analyticsEvent.logElementEvent(
            AppScreen.DATA_IMPORT_COMPLETE.value,
            UiElementType.ACCORDION.type,
            "Import log",
            userAction = (if (isAccordionExpanded) UserAction2.OPEN_ACCORDION else UserAction2.CLOSE_ACCORDION).value,
            eventActionDescription = "import log accordion",
            eventParams = ImportResultViewModel.buildAnalyticsParams(
                viewModel.uiState.value.supportedImports,
                viewModel.uiState.value.itemsNotImported,
                importFrom,
                importFormat,
            ),
        )
    }
}
