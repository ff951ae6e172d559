/*
 * Converts a caller-name response into cache rows, inserting each row into callLogLookUpDao and
 * emitting the inserted rows.
 */
package calllog2

import app.calllog2.CallLogLookup
import com.peltara.plugin.att.hiya.calls.internal.callerNamelookup.data.CallerInfoData
import cyvero.CyveRoResult
import rx.internal.util.ScalarSynchronousObservable
import java.util.Calendar

class CallerInfoToCacheMapper(
    private val repository: CallLogLookupRepository
) : (CyveRoResult<List<CallerInfoData>>) -> ScalarSynchronousObservable<List<CallLogLookup>> {

    override fun invoke(arg: CyveRoResult<List<CallerInfoData>>): ScalarSynchronousObservable<List<CallLogLookup>> {
        val repo = this.repository

        // A failed response caches nothing and emits an empty list, so the merge step then uses
        // only the previously cached lookups.
        if (arg.error != null) {
            return ScalarSynchronousObservable.create(emptyList())
        }

        val lookupResults = ArrayList<CallLogLookup>()
        val callerInfoList = arg.result ?: emptyList()
        val successfulLookups = callerInfoList
            .filter { it.success }

        // Only successful entries are kept, each stamped with the current time, which
        // StaleCacheFilter later reads to expire it.
        successfulLookups.map { callerInfoData ->
            val item = CallLogLookup(
                phoneNumber = callerInfoData.phoneNumber,
                displayName = callerInfoData.callerName,
                time = Calendar.getInstance().timeInMillis,
            )
            repo.callLogLookUpDao.insert(item)
            lookupResults.add(item)
        }

        return ScalarSynchronousObservable.create(lookupResults)
    }
}
