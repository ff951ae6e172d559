/*
 * Navigation route content for the report spam screen: it calls showTopBar with a callback that
 * finishes the hosting activity whenever navController.C() returns false.
 */
package app.reportspam

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.profile2.findActivity

class ReportSpamRouteLambda(val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        val activity = LocalContext.current.findActivity()
        showTopBar { if (!navController.C()) activity.finish() }
    }
}
