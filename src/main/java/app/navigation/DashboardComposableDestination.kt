/*
 * Composes the account-removal screen. A subscription subcomponent is looked up and built, and its
 * presenter is fetched from the current view model store through a factory. The screen then
 * receives that presenter plus two navigation actions bound to the same controller.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import common.ComponentLookup
import app.removeaccount.RemoveAccountScreen
import app.removeaccount.RemoveSubscriptionPresenter
import app.removeaccount.SubscriptionComponent

/**
 * The remove_account_screen route: the presenter of the subscription component that the graph's
 * builder makes, kept in the route's view model store.
 */
@Composable
fun DashboardComposableDestination(navController: NavHostController) {
    // The subcomponent is rebuilt on every recomposition, but the factory is only asked to create
    // once, while the store has no RemoveSubscriptionPresenter yet.
    val component = ComponentLookup.getSubcomponentBuilder(
        SubscriptionComponent::class.java,
        SubscriptionComponent.SubscriptionComponentBuilder::class.java
    )
        .createSubcomponent()
        .get()

    // Throws with this message when the composition provides no store owner.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }

    val viewModel = viewModel(
        modelClass = RemoveSubscriptionPresenter::class.java,
        viewModelStoreOwner = viewModelStoreOwner,
        factory = DaggerExportViewModelFactory(provider = component)
    )

    // The back and export callbacks are separate action objects that both hold navController.
    RemoveAccountScreen(
        viewModel = viewModel,
        navigateBack = NavigateBackAction3(navController),
        exportMyDataClick = NavigateToExportLambda(navController)
    )
}
