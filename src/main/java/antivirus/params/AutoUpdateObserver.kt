/*
 * Bridges the engine's update stream into this use case's result. Each execute call registers that
 * stream with the one relay built at construction.
 */
package antivirus.params

import app.cache3.CallbackUseCase
import notification.viewmodel.NotificationViewModel
import kotlin.Unit

/**
 * Adds the engine's update source to the mediator.
 */
class AutoUpdateObserver(
    private val engine: NotificationViewModel
) : CallbackUseCase<Unit, Unit>() {

    private val relay = ResultDispatcher(this, 1)

    override fun execute(params: Unit) {
        result.addSource(engine.updates(), relay)
    }

    companion object;
}
