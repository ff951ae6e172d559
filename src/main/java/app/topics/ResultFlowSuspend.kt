/*
 * Emits a state to the collector, then returns true only when that state was loading.
 */
package app.topics

import app.result.ResourceState
import kotlinx.coroutines.flow.FlowCollector

class ResultFlowSuspend() {
    suspend operator fun invoke(
        collector: FlowCollector<ResourceState<*, *>>,
        value: ResourceState<*, *>
    ): Boolean {
        collector.emit(value)
        return value is ResourceState.LoadingState<*>
    }
}
