/*
 * Applies AddNameEvent values from the add-name flow to the NavController. A plain back event is
 * gated by the canNavigateBack State. A back-with-result event gives its message and key to the
 * saved state of an entry before the controller call, and other events are only logged.
 */
package app.navigation

import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.addname.AddNameEvent

class NavigationEventHandler2(private val navController: NavController, private val entry: NavBackStackEntry, private val canNavigateBack: State<Boolean>) : Function1<AddNameEvent, Unit> {

    override fun invoke(addNameEvent: AddNameEvent) {
        if (addNameEvent is AddNameEvent.NavigateBack) {
            if (!canNavigateBack.value) {
                navController.B()
            }
        } else if (addNameEvent is AddNameEvent.NavigateBackOnResult) {
            val entry = navController.u()
            if (entry != null) {
                val destination = entry.savedStateHandle
                if (destination != null) {
                    destination.e(addNameEvent.message, addNameEvent.messageKey)
                }
            }
            // Runs even when no entry or savedStateHandle was found, in which case the message is
            // not stored.
            navController.C()
        } else {
            logger.info("AppNavigatorHost $entry not handled")
        }
    }
}
