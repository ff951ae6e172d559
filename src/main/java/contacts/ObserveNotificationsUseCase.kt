/*
 * Exposes the transfer session's completion flow of nullable SmsAnalysis values as a use case with
 * Unit input, passing the values through unchanged.
 */
package contacts

import app.cache3.PrefsCache
import app.errors2.SmsAnalysis
import app.onboarding.permissions.TransferSession
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

class ObserveNotificationsUseCase(
    private val source: TransferSession,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : PrefsCache<Unit, SmsAnalysis?>(dispatcher) {
    override fun createFlow(input: Unit): Flow<SmsAnalysis?> = source.completion
}
