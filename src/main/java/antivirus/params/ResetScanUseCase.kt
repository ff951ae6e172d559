/*
 * Clears the engine's state and then refreshes it, in that order, on each compute call.
 */
package antivirus.params

import app.cache3.SafeExecutor
import notification.viewmodel.NotificationViewModel

class ResetScanUseCase(
    private val engine: NotificationViewModel
) : SafeExecutor<Unit, Unit>() {

    override fun compute(params: Unit) {
        engine.clear()
        engine.refresh()
    }

    companion object;
}
