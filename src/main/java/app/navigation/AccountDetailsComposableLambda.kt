/*
 * Composable navigation destination that builds the account-data screen. It takes a
 * ProfilePresenter view model, asks its profile host for a QuareTor component builder, builds the
 * component and uses it as the source for a QuareTorDataViewModel kept in the current
 * ViewModelStoreOwner. The view model's uiState and networkConnectivityObserverState values are
 * cast and passed to QuareTorDataScreen, together with one handler object per user action, most of
 * them wrapping that same view model.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import quaretor.QuareTorComponent
import quaretor.QuareTorDataScreen
import quaretor.QuareTorDataUiState
import quaretor.QuareTorDataViewModel
import app.finances.SharedUtils
import app.nonetwork.NoNetworkUiState
import app.profile2.ProfilePresenter
import app.profile2.findActivity

class AccountDetailsComposableLambda(navController: NavHostController) {
    /**
     * The NavHostController is stored as the wider NavController type, and in invoke it is handed
     * only to NavigateBackHandler.
     */
    val navController: NavController = navController

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val presenter = rememberViewModel<ProfilePresenter>()
        // The builder is looked up by factory class and given a SharedUtils module before
        // building.
        val quareTorComponent = presenter.getProfileHost()
            .getComponentBuilder(QuareTorComponent.QuareTorComponentFactory::class.java)
            .module(SharedUtils(0))
        // The build result is cast, so a builder that yields another type fails here with
        // ClassCastException.
        val component = quareTorComponent.build() as QuareTorComponent
        val viewModel = viewModel<QuareTorDataViewModel>(
            viewModelStoreOwner = LocalViewModelStoreOwner.current ?: run {
                val message = "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
                throw IllegalStateException(message.toString())
            },
            factory = DaggerAccountViewModelFactory(component)
        )

        val state = r4.b_2.a(viewModel.uiState)
        val networkConnectivityObserverState = r4.b_2.a(viewModel.networkConnectivityObserverState)
        val context = LocalContext.current
        // The activity is found from LocalContext and passed only to ActivityLaunchAction.
        val activity = context.findActivity()
        // Arguments are positional and must follow QuareTorDataScreen's parameter order;
        // UriSelectionHandler and MasterKeyAction also receive the state holder, not just the view
        // model.
        QuareTorDataScreen(
            (state.value as QuareTorDataUiState),
            networkConnectivityObserverState.value as NoNetworkUiState,
            UriSelectionHandler(viewModel, state),
            StartRefreshAction(viewModel),
            MasterKeyAction(viewModel, state),
            ExportFormatHandler(viewModel),
            StringStateUpdater(viewModel),
            BooleanStateUpdater(viewModel),
            PasswordFieldChangeHandler(viewModel),
            BooleanStateUpdater2(viewModel),
            ValueChangeHandler(viewModel),
            ReportFlagHandler(viewModel),
            NavigateBackHandler(navController),
            ActivityLaunchAction(viewModel, activity),
            ToggleStateAction(viewModel),
            ExportDataAction(viewModel),
            ExportDataAction2(viewModel)
        )
    }
}
