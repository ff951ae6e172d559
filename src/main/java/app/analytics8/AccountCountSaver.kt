/*
 * Takes a monitored-services count, stores it in the owner's attribute preferences under the
 * breach-news monitored-services key, then reports the same value through the owner's reporter.
 */
package app.analytics8

import app.analytics6.AnalyticsAttribute

class AccountCountSaver constructor(private val owner: IdPasswordAnalyticsAttributesImpl) : Function1<Int, Unit> {
    override fun invoke(count: Int) {
        this.owner.attributeSharedPref.edit()
            .putInt(AnalyticsAttribute.BREACH_NEWS_MONITORED_SERVICES_COUNT.key, count)
            .apply()
        this.owner.userAttributeHelper.report(AnalyticsAttribute.BREACH_NEWS_MONITORED_SERVICES_COUNT, count)
    }
}
