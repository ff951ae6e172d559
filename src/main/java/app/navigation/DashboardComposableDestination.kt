package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.di.providers.AppComponent
import app.lookup.ComponentLookup
import app.removeaccount.RemoveAccountScreen
import app.removeaccount.RemoveSubscriptionPresenter
import app.removeaccount.SubscriptionComponent

class DashboardComposableDestination(private val navController: NavHostController) :
    AnimatedContentScope.(NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(p1: AnimatedContentScope, p2: NavBackStackEntry) {
        // Built again on every recomposition. viewModel() below uses the factory only while the
        // store has no RemoveSubscriptionPresenter, so later builds do not replace the presenter.
        val component = (ComponentLookup.builderFor(
            AppComponent::class.java,
            SubscriptionComponent.SubscriptionComponentBuilder::class.java
        ) as SubscriptionComponent.SubscriptionComponentBuilder)
            .createSubcomponent(androidx.browser.customtabs.a_2())
            .build() as SubscriptionComponent

        // Throws IllegalStateException with this message when composition provides no owner.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }

        val viewModel = viewModel(
            modelClass = RemoveSubscriptionPresenter::class.java,
            viewModelStoreOwner = viewModelStoreOwner,
            factory = DaggerExportViewModelFactory(searchComponent = component)
        )

        // Back and next both navigate through the navController held by this destination.
        RemoveAccountScreen(
            presenter = viewModel,
            onBackClicked = NavigateBackAction3(navController),
            onNextClicked = NavigateToExportLambda(navController)
        )
    }
}
