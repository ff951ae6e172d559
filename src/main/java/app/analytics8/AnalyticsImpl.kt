/*
 * Reports the last-30-days call log activity attribute through Reporter and keeps a copy in
 * SharedPreferences under that attribute's key. restoreLastCount re-reports the stored value, read
 * as an int that defaults to 0, without waiting for any stream. observeRecentActivity joins two
 * streams from RecentActivityView. On each combined item it builds an attribute string from the
 * activity data and a blocked count, reports it and writes it to preferences.
 */
package app.analytics8

import android.content.SharedPreferences
import app.account.EntryFormatter
import app.analytics6.AnalyticsAttribute
import app.analytics6.Reporter
import app.calllog4.RecentActivityData
import app.calllog4.RecentActivityView
import rx.Observable

class AnalyticsImpl(private val recentCallsActivityStateProvider: RecentActivityView,
                    private val attributeSharedPref: SharedPreferences,
                    private val userAttributeHelper: Reporter): CallLogEvent {

    companion object {
        // Joins the blocked-list and recent-activity counts into one "&"-separated value
        private fun buildAttributeString(analytics: AnalyticsImpl, it: RecentActivityData, blockedCount: Int): String {
            // HashMap iteration order is not insertion order, so the five pairs may appear in any
            // order in the joined string. Each value is the decimal text of its count.
            val map = HashMap<String, String>().apply {
                put("my_blocked_list.count", blockedCount.toString())
                put("recent_activity.all.count", it.totalCallsCount.toString())
                put("recent_activity.sent_to_voicemail.count", it.voiceMailCallsCount.toString())
                put("recent_activity.flagged.count", it.flaggedCallsCount.toString())
                put("recent_activity.blocked.count", it.blockedCallsCount.toString())
            }
            val builder = map.entries?.joinToString("&", transform = EntryFormatter.INSTANCE)

            return builder ?: ""
        }
    }

    override fun restoreLastCount() {
        val attribute = AnalyticsAttribute.CALL_LOG_ACTIVITY_LAST_30D
        val attr = attribute.key
        val last30Activity = attributeSharedPref.getInt(attr, 0)
        userAttributeHelper.report(attribute, last30Activity)
    }

    override fun observeRecentActivity() {
        // combineLatest emits only after both sources have emitted once. After that it emits on
        // every new item from either source, paired with the other's latest item. Func2Wrapper
        // case 0 calls the lambda and returns Unit.
        val observable = Observable.combineLatest(recentCallsActivityStateProvider.getErrorState(), recentCallsActivityStateProvider.getLoadingState(),
            Func2Wrapper({ t1: RecentActivityData, t2: Int ->
                userAttributeHelper.report(AnalyticsAttribute.CALL_LOG_ACTIVITY_LAST_30D,
                    buildAttributeString(this, t1, t2))
                val attribute = AnalyticsAttribute.CALL_LOG_ACTIVITY_LAST_30D
                attributeSharedPref.edit()
                    .putString(attribute.key, buildAttributeString(this@AnalyticsImpl, t1, t2))
                    .apply()
            }, 0))
        observable.subscribe()
    }
}
