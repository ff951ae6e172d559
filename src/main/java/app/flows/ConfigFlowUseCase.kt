package app.flows

import app.cache3.PrefsCache
import app.onboarding.permissions.TransferSession
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import rt0.j0_2

class ConfigFlowUseCase(
    private val source: TransferSession,
    dispatcher: CoroutineDispatcher = j0_2.c,
) : PrefsCache<Unit, ClipboardOperation?>(dispatcher) {

    /**
     * Params are Unit; the session's state stream is returned without mapping or filtering.
     */
    override fun createFlow(params: Unit): Flow<ClipboardOperation?> {
        return source.getState()
    }
}
