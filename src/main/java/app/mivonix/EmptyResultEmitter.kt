package app.mivonix

import app.result.ResourceState
import app.state7.ErrorDetail
import vt0.f_2

class EmptyResultEmitter {

    /**
     * Always emits an error state with an empty detail, never a success.
     */
    suspend fun emit(collector: f_2<ResourceState<String, ErrorDetail>>) {
        collector.a(
            ResourceState.ErrorState(
                ErrorDetail.Empty()
            )
        )
    }
}
