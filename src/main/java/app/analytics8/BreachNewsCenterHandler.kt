/*
 * Handles each new count of subscribed breach news alerts. It reports the count and records it in
 * the owner's counts timeline. It then reads back the last-30-days figure for the same key,
 * reports that too, and saves both values under their attributes' keys in one preferences edit.
 */
package app.analytics8

import app.analytics6.AnalyticsAttribute

class BreachNewsCenterHandler(val owner: IdPasswordAnalyticsAttributesImpl) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        val obj = owner
        val renriTia = p1

        val alertsSubscribedAttr = AnalyticsAttribute.BREACH_NEWS_ALERTS_SUBSCRIBED_COUNT
        val analyticsHelper = obj.analyticsHelper
        analyticsHelper.report(alertsSubscribedAttr, renriTia)
        val countsHistoryTimeLine = obj.countsHistoryTimeLine
        // record runs before countForLast30Days. Both calls use the same literal key, which must
        // stay identical in the two calls.
        countsHistoryTimeLine.record(renriTia, "key_breach_news.alerts.subscribed.last_30d")
        val countForLast30 = countsHistoryTimeLine.countForLast30Days("key_breach_news.alerts.subscribed.last_30d")
        val alertsHistorySubscribedAttr = AnalyticsAttribute.BREACH_NEWS_ALERTS_SUBSCRIBED_LAST_30D
        analyticsHelper.report(alertsHistorySubscribedAttr, countForLast30)
        val editor = obj.attributeSharedPref.edit()
        editor.putInt(alertsSubscribedAttr.key, renriTia)
        editor.putInt(alertsHistorySubscribedAttr.key, countForLast30)
        editor.apply()
    }
}
