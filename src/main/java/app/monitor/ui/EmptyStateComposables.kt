package app.monitor.ui

import androidx.compose.runtime.Composable
import app.navhost.AppNavHost
import app.navigation.Screen

/**
 * Composable lambdas for the monitored services navigation
 */
internal object EmptyStateComposables {

    /**
     * Navigation host composable for monitored services
     */
    val contentLambda = @Composable {
        // Hosts navigation routed to the monitored services screen.
        AppNavHost(
            route = Screen.MonitoredServicesScreen
        )
    }

}
