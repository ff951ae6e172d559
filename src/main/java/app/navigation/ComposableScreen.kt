/*
 * Builds the subscription destination: it creates a ProvisioningApi from the app component, wraps
 * it in ViewModelProviderFactory2, gets a SubscriptionViewModel through that factory and the
 * current ViewModelStoreOwner, and passes it to SubscriptionScreen with a navigation callback
 * bound to the NavHostController.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.animation.StringHelpers
import app.di.providers.AppComponent
import app.finances.SharedUtils
import app.subscription.ProvisioningApi
import app.subscription.SubscriptionScreen
import app.subscription.SubscriptionViewModel

class ComposableScreen(private val navController: NavHostController) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry,
        composer: Composer,
        int: Int
    ) {
        val subscriptionComponent = (StringHelpers.getSerializerFor(AppComponent::class.java, ProvisioningApi.ProvisioningApiComponent::class.java) as ProvisioningApi.ProvisioningApiComponent).create(
            SharedUtils(0)).get() as ProvisioningApi
        // If the composition has no ViewModelStoreOwner, this fails with the message below.
        val nCurrent = s4.a_2.a(composer)
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // The factory ignores the requested class and returns provider.getState(), so the later
        // SubscriptionViewModel cast holds only if that value is one.
        val factory: ViewModelProvider.Factory = ViewModelProviderFactory2(subscriptionComponent)
        val viewModel = s4.b_2.a(SubscriptionViewModel::class.java, nCurrent, factory, null, composer, 16)
        SubscriptionScreen(
            viewModel = (viewModel as SubscriptionViewModel),
            navigationCallback = GetResultAndRemove2(navController),
            composer = composer,
            i = 8
        )
    }
}
