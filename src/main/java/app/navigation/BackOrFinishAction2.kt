/*
 * Back handler for the activity's NavController that closes the activity once the back stack can
 * no longer be popped.
 */
package app.navigation

import androidx.activity.ComponentActivity
import androidx.navigation.NavController

class BackOrFinishAction2(
    private val activity: ComponentActivity,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        // The activity is finished only when navController.popBackStack() returns false.
        if (!navController.popBackStack()) {
            activity.finish()
        } else {
            navController.popBackStack()
        }
    }
}
