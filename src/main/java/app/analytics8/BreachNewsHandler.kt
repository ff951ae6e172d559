/*
 * Follows the same flow as the subscribed-alerts handler, but for the total breach news alert
 * count. It reports the count, records it under its own timeline key, reports the last-30-days
 * result and then saves both ints in one edit.
 */
package app.analytics8

import app.analytics6.AnalyticsAttribute

class BreachNewsHandler(val owner: IdPasswordAnalyticsAttributesImpl) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        val obj = owner
        val breaches = p1

        val breachesAttr = AnalyticsAttribute.BREACH_NEWS_ALERTS_COUNT
        val analyticsHelper = obj.analyticsHelper
        analyticsHelper.report(breachesAttr, breaches)
        val countsHistoryTimeLine = obj.countsHistoryTimeLine
        countsHistoryTimeLine.record(breaches, "key_breach_news.alerts.last_30d")
        val countForLast30 = countsHistoryTimeLine.countForLast30Days("key_breach_news.alerts.last_30d")
        val talbeTorAttr = AnalyticsAttribute.BREACH_NEWS_ALERTS_LAST_30D
        analyticsHelper.report(talbeTorAttr, countForLast30)
        val editor = obj.attributeSharedPref.edit()
        editor.putInt(breachesAttr.key, breaches)
        editor.putInt(talbeTorAttr.key, countForLast30)
        // apply commits both puts as one edit and writes them to disk in the background.
        editor.apply()
    }
}
