/*
 * Three composable lambdas nest into one another. ThemedScreenComposable applies AppTheme around
 * SurfaceComposable. That surface fills the screen with the theme's background colour and hosts
 * the navigation graph, starting at the quick survey destination.
 */
package app.premium

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.navhost.AppNavHost
import app.navigation.Screen
import app.ui2.AppTheme

object QuickSurveyComposables {
    // Composables
    val ScreenContentComposable: @Composable () -> Unit = {
        AppNavHost(startDestination = Screen.QuickSurvey)
    }

    val SurfaceComposable: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background,
            content = ScreenContentComposable
        )
    }

    val ThemedScreenComposable: @Composable () -> Unit = {
        AppTheme(SurfaceComposable)
    }
}
