/*
 * Holds a composable that shows the app navigation host, starting at the calls log screen.
 */
package app.calllog4

import androidx.compose.runtime.Composable
import app.navhost.AppNavHost
import app.navigation.Screen

object PlaceholderContents {
    val placeholderContent: @Composable () -> Unit = {
        AppNavHost(
            initialScreen = Screen.CallsLogScreen.instance
        )
    }

}
