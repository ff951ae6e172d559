package app.compose.screens

import androidx.compose.runtime.State
import androidx.navigation.NavController
import app.driverlicense.NavigationState
import app.monitoring.items.UserInfoType

class NavigationEventHandler(
    private val controller: NavController,
    private val visibleState: State<Boolean>
) : (NavigationState) -> Unit {
    override fun invoke(event: NavigationState) {
        // On Idle, navigateUp() runs only while visibleState is false. Events other than Idle and
        // NavigateBackOnSaved do nothing.
        if (event == NavigationState.Idle) {
            if (!visibleState.value) {
                controller.navigateUp()
            }
        } else if (event is NavigationState.NavigateBackOnSaved) {
            val idDocumentsResult =
                IdDocumentsResult(
                    UserInfoType.DRIVER_LICENSE,
                    true,
                    event.isFailed
                )
            // If previousBackStackEntry returns null, the result is not stored, but popBackStack() still runs.
            controller.previousBackStackEntry?.savedStateHandle?.set(event.key, idDocumentsResult)
            controller.popBackStack()
        }
    }
}
