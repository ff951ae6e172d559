/*
 * Handles the general breach news alert count the same way as the other breach handlers, using its
 * own timeline key and attribute pair. It reports the count and records it, then reports the
 * 30-day total read back after recording. Both ints are stored together.
 */
package app.analytics8

import app.analytics6.AnalyticsAttribute

class GeneralBreachNewsHandler(val owner: IdPasswordAnalyticsAttributesImpl) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        val obj = owner
        val generalBreaches = p1

        val generalBreachAttr = AnalyticsAttribute.BREACH_NEWS_ALERTS_GENERAL_COUNT
        val analyticsHelper = obj.analyticsHelper
        analyticsHelper.report(generalBreachAttr, generalBreaches)
        val countsHistoryTimeLine = obj.countsHistoryTimeLine
        // This key differs from the other handlers' keys, so each count keeps a separate history.
        countsHistoryTimeLine.record(generalBreaches, "key_breach_news.alerts.general.last_30d")
        val countForLast30 = countsHistoryTimeLine.countForLast30Days("key_breach_news.alerts.general.last_30d")
        val generalTalbeTorAttr = AnalyticsAttribute.BREACH_NEWS_ALERTS_GENERAL_LAST_30D
        analyticsHelper.report(generalTalbeTorAttr, countForLast30)
        val editor = obj.attributeSharedPref.edit()
        editor.putInt(generalBreachAttr.key, generalBreaches)
        editor.putInt(generalTalbeTorAttr.key, countForLast30)
        editor.apply()
    }
}
