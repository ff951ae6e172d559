/*
 * Connects the engine's stop events to this use case's result through the one relay created at
 * construction.
 */
package antivirus.params

import app.cache3.CallbackUseCase
import notification.viewmodel.NotificationViewModel
import kotlin.Unit

class ScanStopObserver(
    private val engine: NotificationViewModel
) : CallbackUseCase<Unit, Unit>() {

    private val relay = DispatchObserver(this, 1)

    override fun execute(params: Unit) {
        result.addSource(engine.stopEvents(), relay)
    }

    companion object;
}
