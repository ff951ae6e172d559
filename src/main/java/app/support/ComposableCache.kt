/*
 * Holds two composable lambdas, created once, that each start the app's navigation host at the
 * onboarding screen.
 */
package app.support

import androidx.compose.runtime.Composable
import app.navhost.AppNavHost
import app.navigation.Screen

object ComposableCache {
    @JvmField
    val removeAccountContent: @Composable () -> Unit = { AppNavHost(startDestination = Screen.OnboardingScreen) }

    @JvmField
    val launcherContent: @Composable () -> Unit = { AppNavHost(startDestination = Screen.OnboardingScreen) }
}
