package app.ixderix

import androidx.activity.ComponentActivity
import androidx.navigation.NavController

internal class FinishActivityIfNoBackStack(
    val activity: ComponentActivity,
    val navController: NavController
) : () -> Unit {
    override fun invoke() {
        // Close the screen when the controller has nothing left to go back to
        if (!navController.popBackStack()) {
            // The activity is finished only when popBackStack() returns false; otherwise it stays open.
            activity.finish()
        }
    }
}
