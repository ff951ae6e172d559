/*
 * Emits its single stored result to the given collector and returns whether it was loading.
 */
package app.topics

import app.breach.model.ApiError
import app.result.ResourceState
import kotlinx.coroutines.flow.FlowCollector

class SuccessFilterAlt(
    private val collector: FlowCollector<ResourceState<Unit, ApiError>>,
    private val input: ResourceState<Unit, ApiError>
) {
    suspend fun check(): Boolean {
        collector.emit(input)
        // Success, error or canceled input all return false here.
        return input is ResourceState.LoadingState
    }
}
