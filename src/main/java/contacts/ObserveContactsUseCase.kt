/*
 * Exposes the transfer session's job flow of nullable SmsDetail values as a use case with Unit
 * input, passing the values through unchanged.
 */
package contacts

import app.cache3.PrefsCache
import app.errors2.SmsDetail
import app.onboarding.permissions.TransferSession
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

class ObserveContactsUseCase(
    private val source: TransferSession,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : PrefsCache<Unit, SmsDetail?>(dispatcher) {
    override fun createFlow(input: Unit): Flow<SmsDetail?> = source.job
}
