/*
 * Passes a list of threat files to repository.deleteFiles and streams the returned
 * DeleteOperationData values as Outcome.Success items. createFlow turns that LiveData into a Flow,
 * and DeviceListFlow wraps each emitted value before passing it downstream. Nothing here emits a
 * failure outcome.
 */
package antivirus.params

import androidx.lifecycle.asFlow
import app.cache3.FlowUseCase
import app.result.Outcome
import app.scan.model.ThreatFileInfo
import app.scanning.DeleteOperationData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import notification.viewmodel.NotificationViewModel

class DeviceListUseCase(
    private val repository: NotificationViewModel,
    dispatcher: CoroutineDispatcher = Dispatchers.Main
) : FlowUseCase<List<ThreatFileInfo>, DeleteOperationData>(dispatcher) {
    override fun createFlow(params: List<ThreatFileInfo>): Flow<Outcome.Success<DeleteOperationData>> {

        // deleteFiles runs as soon as createFlow is called, not when the returned flow is
        // collected.
        val flow = repository.deleteFiles(params)

        return DeviceListFlow(flow.asFlow())
    }

    private class DeviceListFlow(private val upstream: Flow<DeleteOperationData>) : Flow<Outcome.Success<DeleteOperationData>> {
        override suspend fun collect(collector: FlowCollector<Outcome.Success<DeleteOperationData>>) {
            upstream.collect(
                DeviceListCollector(
                    collector
                )
            )
        }

        private class DeviceListCollector(
            private val downstream: FlowCollector<Outcome.Success<DeleteOperationData>>) : FlowCollector<DeleteOperationData> {
            /**
             * Each value is wrapped and emitted in the collector's coroutine, so a slow downstream
             * suspends the upstream collection.
             */
            override suspend fun emit(value: DeleteOperationData) {
                downstream.emit(Outcome.Success(value))
            }
        }
    }

    companion object {

    }
}
