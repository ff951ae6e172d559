/*
 * Takes the 30-day call list and keeps the calls whose time is strictly after now minus 24 hours.
 * It wraps the full list and the subset together as CallLogActivityData.
 */
package dailycheckin

import hiya.calls.model.CallLogItem2
import java.util.concurrent.TimeUnit

internal class Last24HoursBreachPartitioner(private val collector: ActivityCountsProvider) : Function1<List<CallLogItem2>, ActivityCountsProvider.CallLogActivityData>{
    override fun invoke(calls: List<CallLogItem2>): ActivityCountsProvider.CallLogActivityData {
        val list = calls.filter {
            // The cutoff is recomputed for each call. A call with no time falls back to 0 and is
            // always excluded.
            val yesterday = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)
            (it.time?.timeOfCall?.time ?: 0L) > yesterday
        }
        return ActivityCountsProvider.CallLogActivityData(calls, list)
    }

}
