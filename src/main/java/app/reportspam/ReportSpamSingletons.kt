/*
 * Holds the screen composable, which renders AppNavHost with the report spam screen's instance.
 */
package app.reportspam

import androidx.compose.runtime.Composable
import app.navhost.AppNavHost
import app.navigation.Screen

internal object ReportSpamSingletons {
    val screenLambda = @Composable {
        AppNavHost(instance = Screen.ReportSpamScreen.instance)
    }
}
