/*
 * Handles a back request: when visibleState is false, it passes the controller, the flag and the
 * held activity to finishOrNavigateBack; otherwise it does nothing.
 */
package app.compose.screens

import androidx.activity.ComponentActivity
import androidx.compose.runtime.State
import androidx.navigation.NavController
import kotlin.jvm.internal.Ref

class NavigateBackAction(
    private val controller: NavController,
    private val flag: Boolean,
    private val activityHolder: Ref.ObjectRef<ComponentActivity>,
    private val visibleState: State<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (!visibleState.value) {
            // The holder is read at call time, so an activity stored in it after construction is
            // the one used.
            val activity = activityHolder.element
            finishOrNavigateBack(
                controller, flag, activity
            )
        }
    }
}
