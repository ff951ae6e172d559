/*
 * Keeps only call log items that have a call time for which retentionPolicy.matchesDayIndex(30,
 * time) returns false. Items without a time are dropped, and the kept items stay in input order.
 */
package app.callhistory

import hiya.calls.model.CallLogItem2
import java.util.Date

class ExpiredCallFilter constructor(private val repository: BlockListProviderImpl) : (List<CallLogItem2>) -> List<CallLogItem2> {

    override fun invoke(p1: List<CallLogItem2>): List<CallLogItem2> {
        return p1.mapNotNull {
            if (it.time?.timeOfCall != null) {
                val d: Date? = it.time?.timeOfCall
                repository.callsState.onStop()
                if (!repository.retentionPolicy.matchesDayIndex(30,
                        d!!)
                ) {
                    return@mapNotNull it
                }
                return@mapNotNull null
            }

            return@mapNotNull null
        }
    }
}
