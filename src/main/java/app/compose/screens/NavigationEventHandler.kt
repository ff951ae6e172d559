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
        // On Idle, B() runs only while visibleState is false. Events other than Idle and
        // NavigateBackOnSaved do nothing.
        if (event == NavigationState.Idle) {
            if (!visibleState.value) {
                controller.B()
            }
        } else if (event is NavigationState.NavigateBackOnSaved) {
            val idDocumentsResult =
                IdDocumentsResult(
                    UserInfoType.DRIVER_LICENSE,
                    true,
                    event.isFailed
                )
            // If u() returns null, the result is not stored, but C() still runs.
            controller.u()?.d()
                ?.e<IdDocumentsResult>(idDocumentsResult, event.key)
            controller.C()
        }
    }
}
