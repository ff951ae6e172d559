/*
 * Emits one result that is true when the warning count is above zero or the status level is at
 * least 5. Both values are read once, when the flow is created.
 */
package browsing.protection

import app.cache3.FlowUseCase
import app.result.Outcome
import bradarix.VaultStateHolder
import bradarix.VaultViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class ProtectionEligibilityFlow(
    val balanceSource: VaultViewModel,
    val levelSource: VaultStateHolder,
    dispatcher: yt0.c_2,
) : FlowUseCase<Unit, Boolean>(dispatcher) {

    override fun createFlow(params: Unit): Flow<Outcome<Boolean>> {
        // A missing value counts as 0, so a null warning with status 5 still yields true.
        val hasRiskyReadings = (balanceSource.getWarningLiveData().value ?: 0) > 0
        val isTier2OrAbove = (levelSource.getStatusLiveData().value ?: 0) >= 5
        return flowOf(Outcome.Success(hasRiskyReadings || isTier2OrAbove))
    }

    companion object
}
