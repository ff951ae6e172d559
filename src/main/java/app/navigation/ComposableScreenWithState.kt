/*
 * Composable destination body that builds a LorriRixComponent from the profile presenter's host
 * factory and gets a LorriRixViewModel from the current view model store. It then renders
 * LorriRixScreen from that view model's two lifecycle-aware state flows. Every user callback on
 * the screen is wired to a small action object that holds the view model. Some of these objects
 * also hold the navigation controller, the collected uiState holder or the host activity.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.lorririx.LorriRixComponent
import app.lorririx.LorriRixScreen
import app.lorririx.LorriRixViewModel
import app.profile2.ProfilePresenter
import app.profile2.findActivity
import app.support.AppUtils

class ComposableScreenWithState(private val navController: NavHostController) : AnimatedContentScope.(NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val context = LocalContext.current

        val viewModel: ProfilePresenter = rememberViewModel()
        // Rebuilt on each recomposition. viewModel() uses the factory only while the store lacks
        // an LorriRixViewModel, so the existing instance survives.
        val component = viewModel.profileHost.getFactory(LorriRixComponent.LorriRixComponentFactory::class.java)
            .withModule(AppUtils(0))
            .build() as LorriRixComponent
        // Fails fast with the given message when the composition provides no store owner, because
        // the view model below must be kept in some owner's store.
        val viewModelStoreOwnerLocal = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // Keyed by class within the chosen store, so every composition under the same owner gets
        // this one instance.
        val viewModel2 = viewModel(
            modelClass = LorriRixViewModel::class.java,
            viewModelStoreOwner = viewModelStoreOwnerLocal,
            factory = DaggerAccountDetailsViewModelFactory(component)
        )

        // The activity is resolved from the composition context and is handed only to the back and
        // settings callbacks.
        val activity = context.findActivity()
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. In
        // the background the screen stops receiving updates, and it resumes with the latest value.
        val uiState = viewModel2.uiState.collectAsStateWithLifecycle()
        val flagsState = viewModel2.flagsState.collectAsStateWithLifecycle()

        // Every callback is a new object on each recomposition. Only StartImportAction gets the
        // uiState holder itself, and only the back and settings actions get the activity.
        LorriRixScreen(
            uiState = uiState.value,
            networkUiState = flagsState.value,
            onImportStartClicked = StartImportAction(uiState, navController, viewModel2),
            onAlteFenSelected = ProviderFormatUpdater(viewModel2),
            onVaultListFetched = ImportUriHandler(viewModel2),
            onVaultDropdownItemSelected = SearchTextHandler(viewModel2),
            onAlteFenAcknowledgementChecked = ToggleStateHandler(viewModel2),
            onVaultPasswordEntered = InputTextChangeHandler(viewModel2),
            onVaultSaltEntered = ToggleStateUpdater(viewModel2),
            onAccountTextInputError = ClearAccountTextLambda(viewModel2),
            onInputTextValueChange = SetAccountStringLambda(viewModel2),
            onBackClicked = BackOrFinishAction(activity, navController),
            onGotoSetting = OpenActivityAction(viewModel2, activity),
            onVaultImportFailedClicked = ToggleStateCallback(viewModel2),
            onImportDataFlowStarted = ImportDataAction(viewModel2),
            onImportDataScreenClosed = ImportInProgressLogger(viewModel2)
        )
    }
}
