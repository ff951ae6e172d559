package app.flows

import app.cache3.PrefsCache
import app.errors2.SmsDetail
import app.onboarding.permissions.TransferSession
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import rt0.j0_2

class ParamFlowUseCase(
    private val source: TransferSession,
    dispatcher: CoroutineDispatcher = j0_2.c,
) : PrefsCache<SmsDetail, InfectationSeverity?>(dispatcher) {

    /**
     * The SmsDetail params go straight to source.start; its results are not filtered or mapped.
     */
    override fun createFlow(params: SmsDetail): Flow<InfectationSeverity?> {
        return source.start(params)
    }
}
