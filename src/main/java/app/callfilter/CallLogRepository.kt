/*
 * Supplies call logs by combining an API fetch with a preferences-backed cache, then filters by a
 * start time and returns items ordered by timestamp. getCallLogs chooses cache or network, stores
 * any fetched result and converts entries using the allow-list store. refresh deletes the
 * server-side log and clears the cache.
 */
package app.callfilter

import android.content.SharedPreferences
import app.api.CallLogApi
import ordering.ComparisonUtils
import logging3.Logs as Logger2
import app.calls.ComposeErrorHandler
import com.quavidex.client.companion.api.data.dto.CallLogDTO
import com.quavidex.client.companion.data.CallLogItem
import retrofit2.Call

class CallLogRepository(
    private val callLogApi: CallLogApi,
    private val deviceInfo: CompanionSettings,
    checker: PhoneNumberNormalizer,
    private val callLogCache: CallLogPreferences,
    private val allowListCache: AllowListCategoryStore
) : CallLogService {

    override fun getCallLogs(sinceTimestamp: Long, externalCalls: Boolean): List<CallLogItem> {
        var cachedLogs = callLogCache.load()
        val latestCachedLog = cachedLogs?.let {
            it.sortedWith(CallLogDateComparator<CallLogDTO>()).firstOrNull()
        }
        // With no cached entry, the age falls back to the current time in seconds.
        val cacheAge = latestCachedLog?.utcTimestamp ?: (System.currentTimeMillis() / 1000)

        // The API is queried unless the cache is non-empty and fresh enough for the requested timestamp
        if (sinceTimestamp == 0L || cachedLogs == null || cachedLogs.isEmpty() ||
            callLogCache.preferences.getLong(callLogCache.keys().getLastUpdatedKey(), 0L) < sinceTimestamp ||
            cacheAge > sinceTimestamp) {
            val carrierId: String = deviceInfo.carrierId
            val userNumber: String = deviceInfo.userNumber
            val response = callLogApi.getCallLog(carrierId, userNumber, sinceTimestamp, externalCalls)
            val apiCallLogs = ComposeErrorHandler.execute(response, "Unable to GET to call log", 3)
            if (cachedLogs != null && cachedLogs.isNotEmpty()) {
                // Cached entries are appended after the fetched ones without removing duplicates,
                // and the combined list replaces the stored cache.
                apiCallLogs.addAll(cachedLogs)
            }
            callLogCache.store(apiCallLogs.toList())
            Logger2.debug(LogTags.TAG, "getCallLog() api call: success.")
            cachedLogs = apiCallLogs.toList()
        } else {
            Logger2.debug(LogTags.TAG, "getCallLog() cache hit.")
        }
        // The start time is read as milliseconds here: 90000 becomes 90 seconds, so entries with
        // utcTimestamp 90 or later are kept, and a null utcTimestamp throws.
        val sinceInSeconds = sinceTimestamp / 1000
        val filteredLogs = cachedLogs?.filter { it.utcTimestamp!! >= sinceInSeconds }
        // The arguments are swapped, so items come out newest first, e.g. 300, 200, 100.
        return toCallLogItems(filteredLogs ?: emptyList(), allowListCache).sortedWith { c1, c2 ->
            ComparisonUtils.compareNullable<Long>(c2.utcTimeStamp, c1.utcTimeStamp)
        }
    }

        override fun refresh() {
            val carrierId: String = deviceInfo.carrierId
            val userNumber: String = deviceInfo.userNumber
            val getCallLog: Call<Void?> = callLogApi.deleteCallLog(carrierId, userNumber)
            // Cache invalidation is passed as the follow-up action for the DELETE call instead of
            // running unconditionally.
            ComposeErrorHandler.executeAndThen(getCallLog, { callLogCache.invalidate() }, "Unable to DELETE to call log", 2)
            Logger2.debug(LogTags.TAG, "deleteCallLog() api call: success.")
    }
}
