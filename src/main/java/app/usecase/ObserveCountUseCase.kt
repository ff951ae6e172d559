/*
 * Supplies an Int ResourceState flow from SdkController.observeErrors under the PrefsCache
 * contract, with a readiness check before the controller is used.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.ResourceState
import app.sdk.SdkController
import app.status3.DocumentOutcome
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class ObserveCountUseCase(
    private val repository: SdkController,
    ioDispatcher: CoroutineDispatcher = kotlinx.coroutines.internal.q_2.b
) : PrefsCache<Unit, Int>(ioDispatcher) {

    override fun createFlow(p: Unit): Flow<ResourceState<Int>> {
        // An inactive controller produces one ErrorState(DocumentInactiveSession) and then
        // completes, and observeErrors is left uncalled.
        if (!repository.isReady()) {
            val state = ResourceState.ErrorState(DocumentOutcome.DocumentSessionState.DocumentInactiveSession)
            return flowOf(state)
        }

        return repository.observeErrors()
    }
}
