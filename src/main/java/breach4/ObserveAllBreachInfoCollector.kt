/*
 * A cold flow that, on each collection, reads breachManager.breachRecords, emits it once and then
 * completes.
 */
package breach4

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Observe the all breach info
 */
class ObserveAllBreachInfoCollector(private val breachManager: BreachManagerImpl) {
    operator fun invoke(): Flow<ArrayList<BreachInfo>> {
        return flow {
            emit(breachManager.breachRecords)
        }
    }
}
