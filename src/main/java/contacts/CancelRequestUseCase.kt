/*
 * Exposes the transfer session's cancel call as a use case that takes and yields Unit, and passes
 * the dispatcher (Default unless given) to the base class.
 */
package contacts

import app.cache3.PrefsCache
import app.onboarding.permissions.TransferSession
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class CancelRequestUseCase(
    private val source: TransferSession,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : PrefsCache<Unit, Unit>(dispatcher) {
    override fun createFlow(input: Unit) = source.cancel()
}
