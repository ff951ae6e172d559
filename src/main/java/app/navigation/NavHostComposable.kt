/*
 * Composable destination content for the account details screen. It builds an
 * AccountDetailsComponent, uses it to obtain an AccountDetailsViewModel through a factory, and
 * passes that view model and an event handler to AccountDetailsScreen. The scope and entry
 * arguments are not read.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.di.components.AccountDetailsModule
import accountdetails.AccountDetailsComponent
import accountdetails.AccountDetailsScreen
import accountdetails.AccountDetailsViewModel
import app.profile2.ComponentHolder
import app.profile2.findComponentActivity

internal class NavHostComposable(navController: NavHostController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    /**
     * Stored as the NavController supertype, which is the type handed to the event handler.
     */
    private val navController: NavController = navController

    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Both casts throw ClassCastException if the types do not match. A component is built on
        // every recomposition, but viewModel() returns the existing instance for its owner, so the
        // factory only matters when the view model is first created.
        val component = (rememberProfileFragmentComponent() as ComponentHolder)
            .componentFactories()
            .builderFor(AccountDetailsComponent.Builder::class.java)
            .module(AccountDetailsModule())
            .build() as AccountDetailsComponent
        val accountViewModel = viewModel<AccountDetailsViewModel>(
            factory = EditAccountViewModelFactory(component),
        )
        // The activity resolved from the current Context is given to the event handler along with
        // the NavController.
        val activity = LocalContext.current.findComponentActivity()

        AccountDetailsScreen(
            profileViewModel = accountViewModel,
            eventHandler = EditAccountEventHandler(
                activity,
                navController,
            ),
        )
    }
}
