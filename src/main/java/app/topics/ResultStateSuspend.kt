/*
 * Forwards each state to the collector and, after emitting it, reports whether it was a loading
 * state.
 */
package app.topics

import app.result.ResourceState
import kotlinx.coroutines.flow.FlowCollector

class ResultStateSuspend() {
    suspend operator fun invoke(
        collector: FlowCollector<ResourceState<*, *>>,
        value: ResourceState<*, *>
    ): Boolean {
        collector.emit(value)
        return value is ResourceState.LoadingState<*>
    }
}
