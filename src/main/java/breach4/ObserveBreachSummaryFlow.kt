/*
 * On each collection, fetches the breach list, updates the manager's summary cards for the given
 * monitoring IDs, then emits breachCards once.
 */
package breach4

import insight.BreachSummaryInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Observe the breach summary
 */
class ObserveBreachSummaryFlow(
    private val breachManager: BreachManagerImpl,
    private val monitoringIds: List<String>
) {
    operator fun invoke(): Flow<ArrayList<BreachSummaryInfo>> {
        return flow {
            val breachList = breachManager.getBreachesList()
            breachManager.updateBreachSummaryCard(breachList, monitoringIds)

            // Read only after the update call returns, so the emit comes after that step.
            emit(breachManager.breachCards)
        }
    }
}
