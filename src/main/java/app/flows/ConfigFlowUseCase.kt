/*
 * Exposes the session's state as a parameterless use case: createFlow ignores its Unit argument
 * and returns source.getState() unchanged, null items included. The dispatcher goes straight to
 * PrefsCache.
 */
package app.flows

import app.cache3.PrefsCache
import app.errors2.AppError
import app.errors2.SmsAnalysis
import app.result.ResourceState
import app.onboarding.permissions.TransferSession
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.Dispatchers

class ConfigFlowUseCase(
    private val source: TransferSession,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : PrefsCache<Unit, ResourceState<SmsAnalysis, AppError>?>(dispatcher) {

    override fun createFlow(params: Unit): Flow<ResourceState<SmsAnalysis, AppError>?> {
        return source.getState()
    }
}
