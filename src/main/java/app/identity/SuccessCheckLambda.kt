/*
 * Emits the given state first, then returns true only for LoadingState, so every state reaches the
 * collector either way.
 */
package app.identity

import app.result.ResourceState
import kotlinx.coroutines.flow.FlowCollector

class SuccessCheckLambda {
    suspend operator fun invoke(
        collector: FlowCollector<ResourceState<*, *>>,
        value: ResourceState<*, *>
    ): Boolean {
        collector.emit(value)
        return value is ResourceState.LoadingState
    }
}
