/*
 * Suspend callback for a screen-state collector that checks each emitted state and finishes the
 * held activity on one specific value.
 */
package app.navigation

import androidx.activity.ComponentActivity
import insight.ScreenState
import kotlinx.coroutines.CoroutineScope

/**
 * Finishes the activity when the collected screen state is `Loading`.
 */
internal class ActivityFinishSuspendLambda(
    private val activity: ComponentActivity,
) : suspend (CoroutineScope, ScreenState) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope,
        screenState: ScreenState,
    ) {
        // Any state other than the Loading instance does nothing, so the activity stays open.
        if (screenState == ScreenState.Loading.INSTANCE) {
            activity.finish()
        }
    }
}
