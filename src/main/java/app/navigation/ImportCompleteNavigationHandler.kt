/*
 * Navigates to the import-complete screen, building both route segments from the current import UI
 * state.
 */
package app.navigation

import androidx.compose.runtime.State
import androidx.navigation.NavController
import app.lorririx.ImportDataScreenUiState
import app.lorririx.LorriRixViewModel
import app.util.isVisibleFlag

class ImportCompleteNavigationHandler(
    private val importUiState: State<ImportDataScreenUiState>,
    private val navController: NavController,
    private val importFormatter: LorriRixViewModel,
) : () -> Unit {
    override fun invoke() {
        // A null provider code becomes an empty string, which leaves the first route segment
        // empty.
        val importFrom = importUiState.value.providerCode?.lowercase().orEmpty()
        val importFormat = importFormatter.formatDisplayName(
            importUiState.value.fileType,
            importUiState.value.fileUri?.isProtected.isVisibleFlag()
        )
        // For example, provider Abc and a formatted name csv give import_complete_screen/abc/csv.
        val route = "import_complete_screen/{import_from}/{import_format}"
            .replace("{import_from}/{import_format}", "$importFrom/$importFormat")
        navController.navigate(route, null, null)
    }
}
