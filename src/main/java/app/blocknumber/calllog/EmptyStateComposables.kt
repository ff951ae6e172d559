/*
 * A single composable value that shows the app's navigation host, started at the
 * block-from-call-log screen.
 */
package app.blocknumber.calllog

import androidx.compose.runtime.Composable
import app.navhost.AppNavHost
import app.navigation.Screen

object EmptyStateComposables {

    val emptyStateComposable: @Composable () -> Unit = {
        AppNavHost(
            screen = Screen.BlockCallerFromCallsLogScreen
        )
    }
}
