/*
 * Forwards each state to the given collector first, then reports whether that state was a loading
 * state.
 */
package app.topics

import app.result.ResourceState
import kotlinx.coroutines.flow.FlowCollector

internal class SuccessChecker {
    suspend fun check(
        collector: FlowCollector<ResourceState<*, *>>,
        value: ResourceState<*, *>
    ): Boolean {
        collector.emit(value)
        return value is ResourceState.LoadingState
    }
}
