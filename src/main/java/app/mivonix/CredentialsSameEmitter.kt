package app.mivonix

import app.result.ResourceState
import app.state7.ErrorDetail
import vt0.f_2

class CredentialsSameEmitter {
    /**
     * Always emits exactly one error state with this fixed message and never a success.
     */
    suspend fun emit(emitter: f_2<ResourceState<String, ErrorDetail>>) {
        emitter.a(
            ResourceState.ErrorState(
                ErrorDetail.Message(
                    "Credentials are the same", null
                )
            )
        )
    }
}
