package overlay

import android.content.Intent
import android.provider.Settings
import app.cache3.FlowUseCase
import app.result.Outcome
import logging.Logger2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * [FlowUseCase] that emits [Intent] to ask [Manifest.permission.SYSTEM_ALERT_WINDOW] permission.
 * As this permission is special and needs to be granted through [Settings] we create an Intent
 * that can be launched.
 */
class OverlayPermissionLaunchIntentUseCase(
    dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, Intent>(dispatcher) {

    /**
     * Emits exactly one Success and then completes. This flow never produces a failure outcome.
     */
    override fun createFlow(param: Unit): Flow<Outcome<Intent>> {
        Logger2.d("D", TAG, "Getting overlay permission Intent")
        return flowOf(
            Outcome.Success(
                Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION
                )
            )
        )
    }

    companion object {
        private const val TAG = "GetOverlayPermissionLaunchIntentUseCase"
    }
}
