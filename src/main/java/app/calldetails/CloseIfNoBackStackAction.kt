package app.calldetails

import androidx.activity.ComponentActivity
import androidx.navigation.NavController

/** Finishes the activity when the nav controller does not handle the back navigation. */
private class CloseIfNoBackStackAction(
    private val activity: ComponentActivity,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        // When popBackStack() returns true, nothing else runs and the activity stays open.
        if (!navController.popBackStack()) {
            activity.finish()
        }
    }
}
