package app.support

import androidx.compose.runtime.Composable
import app.navhost.AppNavHost
import app.navigation.Screen

object ComposableCache {
    @JvmField
    val LocalOwner: @Composable () -> Unit = { AppNavHost(screen = Screen.OnboardingScreen.instance) }

    @JvmField
    val LocalContext: @Composable () -> Unit = { AppNavHost(screen = Screen.OnboardingScreen.instance) }
}
