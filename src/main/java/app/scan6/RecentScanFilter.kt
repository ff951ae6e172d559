/*
 * Keeps only the call log items whose call time is within the last 30 days.
 */
package app.scan6

import hiya.calls.model.CallLogItem2
import cyvero.CyveRoResult
import java.util.concurrent.TimeUnit

object RecentScanFilter : (CyveRoResult) -> List<CallLogItem2> {

    override fun invoke(hiyaResult: CyveRoResult): List<CallLogItem2> {
        val callList: MutableList<CallLogItem2> = mutableListOf()
        // A null result yields an empty list.
        val calls = hiyaResult.result ?: return emptyList()
        for (callItem in calls) {
            // Items without a time are skipped
            val time = callItem!!.time ?: continue
            val timeOfCall = time.timeOfCall
            val currentTime = System.currentTimeMillis()
            // The cutoff is 30 days before the current time, which is read again for each item.
            val minusMonths = currentTime - TimeUnit.DAYS.toMillis(30)
            // The comparison is strict, so a call exactly at the cutoff is dropped.
            if (timeOfCall.time > minusMonths) {
                callList.add(callItem)
            }

        }
        return callList

    }
}
