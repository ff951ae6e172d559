package app.ixderix

import androidx.compose.runtime.Composable
import app.navhost.AppNavHost
import app.navigation.Screen

object SecondaryComposables {

    /**
     * Renders AppNavHost for the IxdeRix screen.
     */
    val iconComposable: @Composable  () -> Unit = {
        AppNavHost(screen = Screen.IxdeRix)
    }
}
