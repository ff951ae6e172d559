package upgradeaccount2

import androidx.compose.runtime.Composable
import app.navhost.AppNavHost
import app.navigation.Screen

/**
 * One shared instance, so the same content lambda is reused.
 */
public object ContentComposables {
    // Hosts the navigation graph, starting at the upgrade account screen.
    val contentLambda: @Composable () -> Unit = {
        AppNavHost(startDestination = Screen.UpgradeAccountScreen)
    }
}
