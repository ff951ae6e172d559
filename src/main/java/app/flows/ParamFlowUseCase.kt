/*
 * Starts a session per SmsDetail: createFlow passes the parameter to source.start and returns that
 * flow of analysis states unchanged, typed non-null. The dispatcher only reaches PrefsCache.
 */
package app.flows

import app.cache3.PrefsCache
import app.errors2.AppError
import app.errors2.SmsAnalysis
import app.errors2.SmsDetail
import app.onboarding.permissions.TransferSession
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import app.result.ResourceState
import kotlinx.coroutines.Dispatchers

class ParamFlowUseCase(
    private val source: TransferSession,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : PrefsCache<SmsDetail, ResourceState<SmsAnalysis, AppError>>(dispatcher) {

    override fun createFlow(params: SmsDetail): Flow<ResourceState<SmsAnalysis, AppError>> {
        return source.start(params)
    }
}
