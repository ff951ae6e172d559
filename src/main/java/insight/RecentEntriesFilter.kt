/*
 * Keeps call log entries timed strictly within the last 30 days, that is, after now minus
 * 2,592,000,000 ms; a null result gives an empty list and entries without a time are dropped.
 */
package insight

import hiya.calls.model.CallLogItem2
import calls.CallsResult
import java.util.concurrent.TimeUnit

object RecentEntriesFilter : (CallsResult) -> List<CallLogItem2> {
    override fun invoke(result: CallsResult): List<CallLogItem2> {
        val logItems = result.result ?: return emptyList()
        return logItems.filter {
            val time = it.time
            time != null && time.timeOfCall.time > (System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30))
        }
    }
}
