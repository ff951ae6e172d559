/*
 * Supplies the content for a navigation destination. It takes the MainComponent from
 * rememberViewModel, gets the SettingsComponent factory from its navigator, and builds a
 * SettingsComponent with a SharedUtils(0) module. That component goes to IxdeRixViewModelFactory
 * to produce a PasswordNeedsAttentionViewModel. The view model's state is collected with lifecycle
 * awareness and passed to IxdeRixScreen, along with the nav controller and handler objects that
 * each wrap that same view model.
 */
package app.passwords

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.rememberViewModel
import app.ixderix.IxdeRixScreen
import app.ixderix.PasswordNeedsAttentionViewModel
import app.screens.MainComponent
import app.screens.SettingsComponent
import app.finances.SharedUtils

internal fun passwordNavComposable(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val component = (rememberViewModel() as MainComponent)
        .getNavigator()
        .get(SettingsComponent.SettingsComponentFactory::class.java)
        .module(SharedUtils(0))
        .build() as SettingsComponent
    val viewModel: PasswordNeedsAttentionViewModel =
        viewModel(factory = IxdeRixViewModelFactory(component))
    IxdeRixScreen(
        viewModel.state.collectAsStateWithLifecycle().value,
        DuplicateItemHandler(viewModel),
        OpenAccountDetailAction(viewModel),
        LaunchScopeAction(viewModel),
        navController,
        PasswordWarningAnalyticsLogger(viewModel),
        DuplicateWarningCardHandler(viewModel),
        DismissDuplicateAlertAction(viewModel),
        UpdateDuplicatePasswordsAction(viewModel)
    )
}
