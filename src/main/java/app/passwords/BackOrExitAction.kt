/*
 * Back handler that does nothing while guardState is true. Otherwise it pops the navigation back
 * stack, or finishes the activity when there is no previous entry to return to.
 */
package app.passwords

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

internal class BackOrExitAction(
    private val activity: ComponentActivity,
    private val guardState: MutableState<Boolean>,
    private val navController: NavController
) : Function0<Unit> {
    override fun invoke() {
        if (!guardState.value) {
            if (navController.previousBackStackEntry == null) {
                activity.finish()
            } else {
                navController.popBackStack()
            }
        }
    }
}
