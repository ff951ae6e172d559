/*
 * Turns navigation events from a screen into NavController calls. Back pops the stack unless busy
 * is true. Edit opens add_name_screen with the document id. DeleteResult leaves its value on the
 * previous entry and then navigates up. Any other event is only logged.
 */
package app.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.nameDetails.NavEvent

/**
 * Handles [NavEvent]s; a back event is ignored while [busy] is true.
 */
class AppNavigatorEventHandler(
    private val navController: NavController,
    private val documentId: String?,
    private val backStackEntry: NavBackStackEntry,
    private val busy: MutableState<Boolean>,
) : (NavEvent) -> Unit {
    override fun invoke(event: NavEvent) {
        when (event) {
            is NavEvent.Back -> {
                if (!busy.value) {
                    navController.popBackStack()
                }
            }
            is NavEvent.Edit -> {
                // A null or blank documentId gives the literal NO_VALUE segment, so the route
                // always has an id; for example, abc gives add_name_screen/abc.
                val route = if (!documentId.isNullOrBlank()) {
                    "add_name_screen/{DOCUMENT_ID}".replace("{DOCUMENT_ID}", documentId)
                } else {
                    "add_name_screen/{DOCUMENT_ID}".replace("{DOCUMENT_ID}", "NO_VALUE")
                }
                navController.navigate(route, null, null)
            }
            is NavEvent.DeleteResult -> {
                // The value is stored under SNACKBAR_MESSAGE before leaving, so the screen
                // returned to can read it; with no previous entry the ?. chain skips the write.
                navController.previousBackStackEntry
                    ?.savedStateHandle
                    ?.set("SNACKBAR_MESSAGE", event.value)
                navController.navigateUp()
            }
            else -> {
                MivonixSettings.logger.info("AppNavigatorHost $backStackEntry not handled")
            }
        }
    }
}
