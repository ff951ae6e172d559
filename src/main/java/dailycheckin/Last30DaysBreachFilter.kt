/*
 * Turns a CyveRoResult into the calls made within the last 30 days. A null result gives an empty
 * list, and items without time details are dropped by mapNotNull.
 */
package dailycheckin

import hiya.calls.model.CallLogItem2
import cyvero.CyveRoResult
import java.util.concurrent.TimeUnit

internal class Last30DaysBreachFilter(private val collector: ActivityCountsProvider) : Function1<CyveRoResult, List<CallLogItem2>>{
    override fun invoke(response: CyveRoResult): List<CallLogItem2> {
        return response.result?.mapNotNull {
            it.time?.let { details ->
                val thirtyDaysAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30)
                // The comparison is strict, so a call exactly at the cutoff is left out.
                if (details.timeOfCall.time > thirtyDaysAgo) it else null
            }
        } ?: emptyList()
    }

}
