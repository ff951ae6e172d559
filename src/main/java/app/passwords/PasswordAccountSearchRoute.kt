/*
 * Composable route for the password accounts list. It builds an accounts component with an empty
 * document id and url, gets a PasswordAccountViewModel through AccountsScreenViewModelFactory, and
 * passes it with the nav controller to PasswordAccountsScreen. A search request carried by the
 * launching intent is forwarded once.
 */
package app.passwords

import android.app.Activity
import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.att.mobilesecurity.application.ApplicationGraph
import common.ComponentLocals
import contexts.ContextActivities
import injection.PasswordAccountsComponent
import injection.PasswordsComponentProvider
import passwordaccounts.PasswordAccountsModule
import viewmodels.StoreOwnerLocal
import viewmodels.ViewModelFactories

class PasswordAccountSearchRoute(
    navController: NavHostController
    ) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    val navController: NavController = navController

    override fun invoke(p1: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, p3: Int) {
        val activity: Activity = ContextActivities.findActivity(composer.I(androidx.compose.ui.platform.p0_2.b_4) as Context)
        val builder: ApplicationGraph.PasswordsGraph.AccountsComponentBuilder =
            (ComponentLocals.current(composer) as PasswordsComponentProvider).componentBuilders()
                .builderFor(PasswordAccountsComponent.Builder::class.java)
                .accountsModule(PasswordAccountsModule())
        // The list does not target a single account, so both values are set empty.
        builder.documentId = ""
        builder.accountUrl = ""
        val component = builder.build() as PasswordAccountsComponent
        composer.t(-1840186318)
        // With no store owner in scope, the route throws instead of creating the view model.
        val owner = StoreOwnerLocal.current(composer)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val model = ViewModelFactories.get(
            PasswordAccountViewModel::class.java, owner, AccountsScreenViewModelFactory(component), null, composer, 16
        )
        composer.G()
        val viewModel = model as PasswordAccountViewModel

        val extras = activity.intent.extras
        // Bundle.getBoolean returns false for an absent key, so missing extras or a missing flag
        // send no event. Only a true value opens search.
        if (extras != null && extras.getBoolean("isSearchVisible")) {
            viewModel.onEvent(PasswordAccountEvent.ShowSearch(true))
            // getExtras() returns a copy, so the flag has to be removed from the intent itself
            activity.intent.removeExtra("isSearchVisible")
        }

        // Content is drawn whether or not the search event was sent. The event reaches the view
        // model first.
        PasswordAccountsScreen.content(viewModel, navController, composer, 72)
    }
}
