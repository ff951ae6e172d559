/*
 * Sends one user attribute per SET_ATTRIBUTE event through the AnalyticsListener from the
 * provider, and stores selected dates in shared preferences. Every event goes through report,
 * which also sets an ATTRIBUTES_REPORTED flag to "true". stop and clear each report the current
 * time as an ISO 8601 string and then store it. start reports an account status of "deleted".
 */
package app.analytics6

import android.content.SharedPreferences
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsListener
import com.peltara.plugin.lmscommons.utils.Iso8601Dates
import java.util.Date
import util.provider.Provider

/**
 * The listener is fetched from the provider on every report call, not once at construction.
 */
class PrefsUserAttributeHelper(private val analyticsProvider: Provider<AnalyticsListener>,
                               private val attributeSharedPref: SharedPreferences) : AlertDeleteAction {
    override fun start() {
        report(AnalyticsAttribute.ACCOUNT_STATUS, "deleted")
    }

    override fun stop() {
        // One timestamp is formatted and reused, so the reported and stored stopped dates are
        // identical.
        val dateTime = Iso8601Dates.formatIso8601(Date())
        report(AnalyticsAttribute.STOPPED_DATE, dateTime)
        // apply writes the preference asynchronously and does not wait for the disk write to
        // finish.
        attributeSharedPref.edit()
                .putString(AnalyticsAttribute.STOPPED_DATE.name, dateTime)
                .apply()
    }

    override fun report(attribute: AnalyticsAttribute, attributeValue: Any) {
        val builder = AnalyticsEvent.builder()
        builder.setType(AnalyticsEvent.EventType2.SET_ATTRIBUTE)
        builder.attributes[AnalyticsAttribute.ATTRIBUTES_REPORTED.name] = true.toString()

        // Events are keyed by the enum name and the value's toString. For example, APP_OPEN_COUNT
        // with 3 becomes "APP_OPEN_COUNT" = "3".
        builder.attributes[attribute.name] = attributeValue.toString()
        analyticsProvider.get().track(builder.build())
    }

    override fun clear() {
        // clear reports the status-changed date as now and then stores it under the enum name.
        val originStatusChanged = Iso8601Dates.formatIso8601(Date())
        report(AnalyticsAttribute.STATUS_CHANGED_DATE, originStatusChanged)
        attributeSharedPref
                .edit()
                .putString(AnalyticsAttribute.STATUS_CHANGED_DATE.name, Iso8601Dates.formatIso8601(Date()))
                .apply()
    }

}
