/*
 * Turns VelleRixEvent values into navigation on the given NavController, reading the processing
 * flag at the moment each event is handled.
 */
package app.compose.screens

import androidx.compose.runtime.State
import androidx.navigation.NavController
import app.vellerix.VelleRixEvent
import app.monitoring.items.UserInfoType

class ScreenEventHandler(
    private val navController: NavController,
    private val isProcessing: State<Boolean>
) : (VelleRixEvent) -> Unit {
    override fun invoke(event: VelleRixEvent) {
        when (event) {
            VelleRixEvent.NavigateBack -> {
                // While processing is true, a back request is dropped, not deferred.
                if (!isProcessing.value) {
                    navController.navigateUp()
                }
            }
            is VelleRixEvent.NavigateBackOnSaved -> {
                // Writes the result to the previous entry's SavedStateHandle before popping.
                // infoType is always SSN_NUMBER and isSaved is always true; only isFailed and the
                // key come from the event. With no previous entry nothing is stored, but the pop
                // still happens.
                navController.previousBackStackEntry?.savedStateHandle?.set(
                    key = event.key,
                    value = IdDocumentsResult(
                        infoType = UserInfoType.SSN_NUMBER,
                        isSaved = true,
                        isFailed = event.isFailed
                    )
                )
                navController.popBackStack()
            }
        }
    }
}
