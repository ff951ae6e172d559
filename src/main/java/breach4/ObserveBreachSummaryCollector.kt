/*
 * On each collection, reads the manager's breachCards and emits that list once; nothing here
 * rebuilds the cards before reading them.
 */
package breach4

import insight.BreachSummaryInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Observe the breach summary
 */
class ObserveBreachSummaryCollector(private val breachManager: BreachManagerImpl) {
    operator fun invoke(): Flow<ArrayList<BreachSummaryInfo>> {
        return flow {
            emit(breachManager.breachCards)
        }
    }
}
