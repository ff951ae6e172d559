/*
 * Turns add-phone events into navigation: a plain back request, or a back request that first hands
 * a message to the previous back stack entry.
 */
package app.navigation

import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.addphone.AddPhoneEvent
import app.addphone.AddPhoneEvent.NavigateBack
import app.addphone.AddPhoneEvent.NavigateBackOnResult

internal class NavigationEventHandler4(
    private val navController: NavController,
    private val backStackEntry: NavBackStackEntry,
    private val visibleState: State<Boolean>,
) : Function1<Any?, Unit> {
    override fun invoke(event: Any?) {
        // The cast throws for any event that is not an AddPhoneEvent.
        when (val addPhoneEvent = event as AddPhoneEvent) {
            is NavigateBack -> {
                // Acts only while the state is false; ScreenArgsComposable passes its saving state
                // here, so back is ignored during a save.
                if (!visibleState.value) navController.B()
            }
            is NavigateBackOnResult -> navController.apply {
                // The message is stored under messageKey before C() is called; with no previous
                // entry, nothing is stored.
                previousBackStackEntry?.savedStateHandle?.set(addPhoneEvent.messageKey, addPhoneEvent.message)
                C()
            }
            else -> logger.info("AppNavigatorHost $backStackEntry not handled")
        }
    }
}
