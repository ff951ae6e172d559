package app.passwords

import androidx.activity.ComponentActivity
import androidx.compose.runtime.State
import androidx.navigation.NavController

class BackPressHandler(
    private val activity: ComponentActivity,
    private val state: State<Boolean>,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        // Does nothing while state is true. Otherwise the activity finishes when previousBackStackEntry returns null,
        // else navigateUp() is called.
        if (!state.value) {
            val current = navController.previousBackStackEntry
            if (current == null) {
                activity.finish()
            } else {
                navController.navigateUp()
            }
        }
    }
}
