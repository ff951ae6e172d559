/*
 * Removes call log items that have no call time and items whose call time matches the day index
 * from dateUtils.
 */
package calllog2

import hiya.calls.model.CallLogItem2

class RecentCallFilter(private val repository: CallLogStateRepository) : (List<CallLogItem2>) -> List<CallLogItem2> {
    override fun invoke(list: List<CallLogItem2>): List<CallLogItem2> {
        return list.filterNot { result ->
            with(repository) {
                // Because of the short-circuit, matchesDayIndex runs only for items whose call
                // time is present.
                result.time?.timeOfCall == null || dateUtils.matchesDayIndex(callsState.getDayCount(), result.time?.timeOfCall)
            }
        }
    }
}
