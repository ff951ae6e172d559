/*
 * Reacts to navigator events for one back stack entry: back pops the stack, a result delivers a
 * key/value pair to the previous screen and navigates up, and other events are only logged.
 */
package app.navigation

import addaddress.NavigatorEvent
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

class NavEventHandler(
    private val navController: NavController,
    private val backStackEntry: NavBackStackEntry,
    private val visibleState: State<Boolean>,
) : (NavigatorEvent) -> Unit {
    override fun invoke(event: NavigatorEvent) {
        when (event) {
            is NavigatorEvent.Back -> {
                // Back is ignored while visibleState is true; the pop happens only when it reads
                // false.
                if (!visibleState.value) {
                    navController.popBackStack()
                }
            }
            is NavigatorEvent.Result -> {
                // Hand the result to the previous screen before leaving this one
                val previousBackStackEntry = navController.previousBackStackEntry
                previousBackStackEntry?.savedStateHandle?.set(
                    event.key,
                    event.value,
                )
                // navigateUp runs even when there is no previous entry to receive the result.
                navController.navigateUp()
            }
            else -> {
                logger.info("AppNavigatorHost $backStackEntry not handled")
            }
        }
    }
}
