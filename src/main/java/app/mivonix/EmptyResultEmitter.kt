/*
 * Emits one error state whose detail is ErrorDetail.Empty into the supplied collector, and nothing
 * else.
 */
package app.mivonix

import app.result.ResourceState
import app.state7.ErrorDetail
import kotlinx.coroutines.flow.FlowCollector

class EmptyResultEmitter {

    suspend fun emit(collector: FlowCollector<ResourceState<String, ErrorDetail>>) {
        collector.a(
            ResourceState.ErrorState(
                ErrorDetail.Empty()
            )
        )
    }
}
