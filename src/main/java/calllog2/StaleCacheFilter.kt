/*
 * Removes stale cached lookups from the DAO while filtering: each row whose stored time passes
 * dateUtils.matchesDayIndex(30, date) is deleted, and every other row is returned in input order.
 */
package calllog2

import app.calllog2.CallLogLookup
import java.util.Date

class StaleCacheFilter(
    private val repository: CallLogLookupRepository
) : (List<CallLogLookup>) -> List<CallLogLookup> {

    override fun invoke(items: List<CallLogLookup>): List<CallLogLookup> {
        val repo = this.repository

        return buildList {
            items.map { callLogLookUp ->
                val date = Date()
                date.time = callLogLookUp.time
                if (repo.dateUtils.matchesDayIndex(30, date)) {
                    repo.callLogLookUpDao.delete(callLogLookUp)
                } else {
                    add(callLogLookUp)
                }
            }
        }
    }
}
