/*
 * Adds caller names to call log items from a local lookup cache and fetches only the numbers the
 * cache lacks. filterCallers reads every cached lookup and drops stale rows with StaleCacheFilter.
 * It then either merges the cache directly, or asks callsDataProvider for the missing numbers,
 * stores the answers with CallerInfoToCacheMapper and merges cached plus new rows with
 * LookupResultMerger. Every path ends in mergeLookupResults, which edits the given items in place.
 */
package calllog2

import app.calllog2.CallLogLookup
import app.calllog3.CallLogDao
import app.hiya.CyveRoApi
import app.util.DateFormatter
import com.peltara.shaded.slf4j.Logger
import contactlist.isBlankCallLogItem
import hiya.calls.model.CallLogItem2
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider
import rx.Observable
import rx.Scheduler
import rx.internal.util.ScalarSynchronousObservable

class CallLogLookupRepository(
    val callsDataProvider: CyveRoApi,
    val callLogLookUpDao: CallLogDao,
    val dateUtils: DateFormatter,
    backgroundScheduler: Scheduler
): CallFilter {

    val logger: Logger = LoggerProvider.getLogger(CallLogLookupRepository::class.java)

    override fun filterCallers(
        callLogItems: List<CallLogItem2>,
        phoneNumbers: Set<String>
    ): Observable<List<CallLogItem2>> {

        val repository = this

        return Observable.fromCallable { repository.callLogLookUpDao.getAll() }
            .map(RxFunc1Adapter(3, StaleCacheFilter(repository)))
            .flatMap { s: List<CallLogLookup> ->
                val callerInfoList = phoneNumbers.toMutableSet()

                // Takes each cached number out of the requested set, and the map result is
                // discarded; requesting {A, B} with A cached leaves {B} to fetch.
                s.map { callLogLookup ->
                    val isRemoved = callerInfoList.contains(callLogLookup.phoneNumber)

                    if (isRemoved) {
                        callerInfoList.remove(callLogLookup.phoneNumber)
                    }
                }

                if (callerInfoList.isEmpty()) {
                    return@flatMap repository.mergeLookupResults(
                        callLogItems = callLogItems,
                        lookups = s
                    )
                }

                val callerNames = repository.callsDataProvider.lookupCallerNames(
                    callerInfoList.toList()
                )
                callerNames.flatMap(RxFunc1Adapter(0, CallerInfoToCacheMapper(repository)))
                    .flatMap(RxFunc1Adapter(29, LookupResultMerger(repository, callLogItems, s)))
            }
    }

    fun mergeLookupResults(
        callLogItems: List<CallLogItem2>,
        lookups: List<CallLogLookup>
    ): ScalarSynchronousObservable<List<CallLogItem2>> {
        for (lookup in lookups) {
            // An item matches only on its national part, only if isBlankCallLogItem accepts it,
            // and only when the lookup has a non-empty name.
            val filteredItems = callLogItems.filter { callLogItem ->
                lookup.phoneNumber == callLogItem.phone.national &&
                lookup.displayName?.isNotEmpty() == true &&
                isBlankCallLogItem(callLogItem)
            }

            filteredItems.forEach { filteredItem ->
                filteredItem.name = lookup.displayName

                filteredItem.callType?.isIdentified = true
            }
        }
        // Emits the same list that was passed in, now carrying the filled names.
        return ScalarSynchronousObservable.create(callLogItems)
    }
}
