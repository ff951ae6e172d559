/*
 * Streams the repository's transactions map as ResourceState.SuccessState values for PrefsCache.
 * createFlow takes the repository's flow, and MapFlow wraps each emitted map without filtering it.
 * MapCollector wraps the same mutable map instance it receives, so no copy is made at this step.
 */
package antivirus.params

import app.cache3.PrefsCache
import app.result.ResourceState
import app.scanning.ScanningStateData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import notification.viewmodel.NotificationViewModel
import kotlinx.coroutines.CoroutineDispatcher

class TransactionsUseCase(
    private val repository: NotificationViewModel,
    dispatcher: CoroutineDispatcher
) : PrefsCache<Unit, MutableMap<Long, ScanningStateData>>(dispatcher) {

    override fun createFlow(params: Unit): Flow<ResourceState.SuccessState<MutableMap<Long, ScanningStateData>>> {
        // transactions() is called when createFlow runs, and the wrapping starts only when the
        // returned flow is collected.
        val flow = repository.transactions()

        return MapFlow(flow)
    }

    private class MapFlow(private val upstream: Flow<MutableMap<Long, ScanningStateData>>) :
        Flow<ResourceState.SuccessState<MutableMap<Long, ScanningStateData>>> {
        override suspend fun collect(collector: FlowCollector<ResourceState.SuccessState<MutableMap<Long,
                ScanningStateData>>>) {
            upstream.collect(MapCollector(collector))
        }

        private class MapCollector(private val downstream: FlowCollector<ResourceState.SuccessState<MutableMap<Long,
                ScanningStateData>>>) : FlowCollector<MutableMap<Long, ScanningStateData>> {
            override suspend fun emit(value: MutableMap<Long, ScanningStateData>) {
                // Each upstream map becomes exactly one SuccessState, so this flow never emits any
                // other state type.
                downstream.emit(ResourceState.SuccessState(value))
            }
        }
    }
}
