package melvario

import androidx.compose.runtime.Composable
import app.navhost.AppNavHost
import app.navigation.Screen

/**
 * Holds a composable that shows the app navigation host, starting at the MelvaRio screen.
 */
object SpamTextComposables {

    val spamTextComposable: @Composable () -> Unit =
        {
            AppNavHost(
                startDestination = Screen.MelvaRioScreen
            )
        }
}
