/*
 * Each execute launches a coroutine in the coordinator's private scope. That coroutine collects
 * the engine's event flow and hands each event to ScanResultCollector.
 */
package antivirus.params

import app.cache3.CallbackUseCase
import app.error.ProvisioningNotifier
import app.queue.WaitQueue
import app.scan.model.EngineEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import notification.viewmodel.NotificationViewModel
import kotlin.Unit

/**
 * Collects the engine's event flow in a scope of its own.
 */
class ScanWorkerCoordinator(
    private val engine: NotificationViewModel,
    private val notifier: ProvisioningNotifier,
    private val waitQueue: WaitQueue,
    dispatcher: CoroutineDispatcher = Dispatchers.Main
) : CallbackUseCase<Unit, Unit>() {

    private val scope = CoroutineScope(rt0.c_2.a() + dispatcher)

    override fun execute(params: Unit) {
        // Every call adds another collecting coroutine; nothing in this class cancels the scope or
        // stops earlier collectors.
        scope.launch {
            engine.engineEvents().collect(ScanResultCollector(this@ScanWorkerCoordinator))
        }
    }

    private class ScanResultCollector(
        val coordinator: ScanWorkerCoordinator
    ) : FlowCollector<EngineEvent> {

        /**
         * collect calls emit once per event, one at a time, so events reach onResult in flow
         * order.
         */
        override suspend fun emit(value: EngineEvent) {
            onResult(value)
        }

        suspend fun onResult(result: EngineEvent) {
            // Events other than EngineEvent.Unknown pass through with no effect.
            if (result is EngineEvent.Unknown) {
                val queue = coordinator.waitQueue
                val state = WaitQueue.State.casWaiters
                val provisioningNotifier = coordinator.notifier
            }
        }
    }

    companion object;
}
