/*
 * Maps navigation events to calls on the NavController, and logs any event it does not handle
 * together with the back stack entry.
 */
package app.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import personalinfo.NavEvent

internal class NavEventHandler2(
    private val navController: NavController,
    private val backStackEntry: NavBackStackEntry,
    canDiscardState: MutableState<Boolean>,
) : (NavEvent) -> Unit {

    /**
     * Held as read-only State, so this handler reads the flag but never changes it.
     */
    private val canDiscardState: State<Boolean> = canDiscardState

    public override fun invoke(event: NavEvent) {
        when {
            event is NavEvent.NavigateBack -> {
                // A plain back event is acted on only while the discard flag is false.
                if (!canDiscardState.value) {
                    navController.B()
                }
            }

            event is NavEvent.NavigateBackOnResult -> {
                // The event's message and message key go through a safe-call chain, so a null at
                // any step skips this part, but the following call still runs.
                navController.u()?.d()?.e(
                    event.message,
                    event.messageKey,
                )
                navController.C()
            }

            else ->
                logger.info("AppNavigatorHost $backStackEntry not handled")
        }
    }
}
