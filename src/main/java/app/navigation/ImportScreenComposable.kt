/*
 * Composes the import-complete screen for a back-stack entry. It builds an import subcomponent
 * from the app component and gets an ImportResultViewModel through a factory backed by that
 * subcomponent. It reads the import_from and import_format navigation arguments. It then renders
 * ImportCompleteScreen with the collected state and handler objects for back navigation,
 * completion and the log accordion.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.importcomplete.ImportCompleteScreen
import app.importcomplete.ImportComponent
import app.importcomplete.ImportResultViewModel
import app.personalinfo.ComponentModule
import app.ui.ComponentHolder
import com.peltara.sdkdatavaultsecurity.models.ImportProvider
import app.util.findActivity

@Composable
fun ImportScreenComposable(
    navController: NavController,
    entry: NavBackStackEntry,
) {
    // The subcomponent is rebuilt on every recomposition, but viewModel() returns the instance
    // already held by the current ViewModelStoreOwner, so the factory only matters on first
    // creation.
    val importComponent = (MivonixSettings.componentHolder() as ComponentHolder).appComponent()
        .subcomponentBuilder(ImportComponent.Builder::class.java)
        .module(ComponentModule(0))
        .build() as ImportComponent
    val importResultViewModel: ImportResultViewModel =
        androidx.lifecycle.viewmodel.compose.viewModel(
            factory = ImportViewModelFactory(importComponent)
        )
    // A missing argument falls back to the lowercase enum name, so MIVALOR becomes
    // mivalor.
    val importFrom = entry.arguments?.getString("import_from") ?: ImportProvider.ProviderCode.MIVALOR.name.lowercase()
    // A missing format argument falls back to csv in the same way.
    val importFormat = entry.arguments?.getString("import_format") ?: ImportProvider.FormatType.CSV.name.lowercase()
    val activity = LocalContext.current.findActivity()

    ImportCompleteScreen(
        importResultViewModel.state.collectAsState().value,
        ImportBackHandler(activity, importResultViewModel),
        ImportNavigateBackHandler(navController),
        ImportActivityBackHandler(activity, navController),
        DataImportCompleteAction(importResultViewModel, importFrom, importFormat),
        ImportLogAccordionAction(
            importResultViewModel,
            importFrom,
            importFormat
        )
    )
}
