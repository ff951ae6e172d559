/*
 * On each collection, fetches the manager's breach list, copies it into a new ArrayList and emits
 * it once.
 */
package breach4

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Observe the all breach info
 */
class ObserveAllBreachInfoFlow(private val breachManager: BreachManagerImpl) {
    operator fun invoke(): Flow<ArrayList<BreachInfo>> {
        return flow {
            emit(ArrayList(breachManager.getBreachesList()))
        }
    }
}
