/*
 * Emits one error state with the fixed message "Credentials are the same" into the supplied
 * collector; the message's second argument is null.
 */
package app.mivonix

import app.result.ResourceState
import app.state7.ErrorDetail
import kotlinx.coroutines.flow.FlowCollector

class CredentialsSameEmitter {
    suspend fun emit(emitter: FlowCollector<ResourceState<String, ErrorDetail>>) {
        emitter.a(
            ResourceState.ErrorState(
                ErrorDetail.Message(
                    "Credentials are the same", null
                )
            )
        )
    }
}
