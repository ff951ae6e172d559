package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.di.components.ServiceLocator
import app.subscription.SubscriptionScreen
import app.subscription.SubscriptionViewModel

/**
 * The subscription_screen route: the graph's subscription view model, its events handled by
 * [AccountActionNavigator].
 */
@Composable
fun ComposableScreen(navController: NavHostController) {
    SubscriptionScreen(ServiceLocator.get(SubscriptionViewModel::class.java), AccountActionNavigator(navController))
}
