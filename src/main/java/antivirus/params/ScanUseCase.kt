/*
 * Exposes the repository's scan results as a flow of Outcome.Success values, on the main
 * dispatcher unless another is given. The mapping is done by hand-written Flow and FlowCollector
 * classes, and no failure outcome is produced here.
 */
package antivirus.params

import app.cache3.FlowUseCase
import app.result.Outcome
import app.scan.model.ScanResult2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import notification.viewmodel.NotificationViewModel

class ScanUseCase(
    private val repository: NotificationViewModel,
    dispatcher: CoroutineDispatcher = Dispatchers.Main
) : FlowUseCase<Unit, ScanResult2>(dispatcher) {

    override fun createFlow(unit: Unit): Flow<Outcome.Success<ScanResult2>> {
        return MappedFlow(repository.scanResults())
    }

    class MappedFlow(private val source: Flow<ScanResult2>) :
        Flow<Outcome.Success<ScanResult2>> {
        /**
         * Each collect starts a fresh collection of the source, so the flow stays cold.
         */
        override suspend fun collect(collector: FlowCollector<Outcome.Success<ScanResult2>>) {
            source.collect(
                // Wrap each ScanResult2 in Outcome.Success
                WrappingCollector<ScanResult2>(collector)
            )
        }

        class WrappingCollector<T>(private val collector: FlowCollector<Outcome.Success<T>>) :
            FlowCollector<T> {
            /**
             * Emits in the caller's coroutine, with no buffering or context switch.
             */
            override suspend fun emit(value: T) {
                collector.emit(Outcome.Success(value))
            }
        }
    }
}
