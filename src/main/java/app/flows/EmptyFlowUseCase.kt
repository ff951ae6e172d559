/*
 * Exposes the session's boolean flow as a use case. createFlow ignores its SmsFeedback argument,
 * so every parameter value gets the same source.getFlow() stream.
 */
package app.flows

import app.cache3.PrefsCache
import app.errors2.SmsFeedback
import app.onboarding.permissions.TransferSession
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.Dispatchers

class EmptyFlowUseCase(
    private val source: TransferSession,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : PrefsCache<SmsFeedback, Boolean?>(dispatcher) {

    override fun createFlow(params: SmsFeedback): Flow<Boolean?> {
        return source.getFlow()
    }
}
