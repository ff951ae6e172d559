/*
 * Provides a composable that hosts AppNavHost with the block list screen as its start destination.
 */
package app.blocklist

import androidx.compose.runtime.Composable
import app.navhost.AppNavHost
import app.navigation.Screen

object EmptyBlockListLambdas {
    @JvmField
    val noSubscriberClick: @Composable () -> Unit = {
        AppNavHost(
            startDestination = Screen.MyBlockListScreen
        )
    }
}
