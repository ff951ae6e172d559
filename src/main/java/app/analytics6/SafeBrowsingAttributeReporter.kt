/*
 * Publishes safe-browsing user attributes through a Reporter from three lifecycle calls. start
 * reports the 30-day alert count cached in SharedPreferences. stop recounts alerts from the last
 * 30 days on a background scheduler, stores that count and reports it. reset reports one
 * overlay-icon state for four feature keys. The cached count links stop to the next start, so a
 * start before any completed stop reports 0.
 */
package app.analytics6

import android.content.SharedPreferences
import android.provider.Settings
import app.account.EntryFormatter
import app.analytics6.AnalyticsAttribute.FEATURES_ENABLED_SAFE_SHOPPING_BANKING
import app.analytics6.AnalyticsAttribute.SAFE_BROWSING_ALERTS_LAST_30D
import app.ralvevex.permission.SafeBrowsingStatus
import java.util.Calendar
import rx.Scheduler
import safebrowsing.factory.UsageStatsSource

/**
 * Reports safe browsing alert counts and overlay icon state as user attributes.
 */
class SafeBrowsingAttributeReporter(
        private val userAttributeHelper: Reporter,
        private val safeBrowsingUrlStatsObserver: UsageStatsSource,
        private val accessibilityAndOverlayPermissionHelper: SafeBrowsingStatus,
        private val todayCalendar: Calendar,
        private val sharedPreference: SharedPreferences,
        private val backgroundScheduler: Scheduler
) : Controller {

    override fun start() {
        val safeBrowsingThirtyDayAlertCount = sharedPreference.getInt(SAFE_BROWSING_THIRTY_DAY_ALERT_COUNT_KEY, 0).toString()
        userAttributeHelper.report(SAFE_BROWSING_ALERTS_LAST_30D, safeBrowsingThirtyDayAlertCount)
    }

    override fun stop() {
        // Cloning leaves the shared todayCalendar unchanged. Adding -30 days rolls the month as
        // needed, so day 31 of a month becomes day 1 of that month.
        val thirtyDaysAgo = todayCalendar.clone() as Calendar
        thirtyDaysAgo.add(Calendar.DAY_OF_MONTH, -30)

        // stop returns without waiting. The work is subscribed on backgroundScheduler, and the
        // count is stored and reported once per emitted list.
        safeBrowsingUrlStatsObserver.getStatsSince(thirtyDaysAgo.time)
                .subscribeOn(backgroundScheduler)
                .subscribe {
                    // The count is the size of the emitted list, so an empty list stores and
                    // reports 0.
                    val alertCount = it.size
                    sharedPreference.edit().putInt(SAFE_BROWSING_THIRTY_DAY_ALERT_COUNT_KEY, alertCount).apply()

                    // The value is read back from preferences rather than reused. apply updates
                    // the in-memory preferences at once, so this read yields the alertCount just
                    // written.
                    val safeBrowsingThirtyDayAlertCount = sharedPreference.getInt(SAFE_BROWSING_THIRTY_DAY_ALERT_COUNT_KEY, 0).toString()
                    userAttributeHelper.report(SAFE_BROWSING_ALERTS_LAST_30D, safeBrowsingThirtyDayAlertCount)
                }
    }

    override fun reset() {
        // The toggle defaults to true, so with no stored value the state is enabled. Only a false
        // toggle checks the overlay permission and the service: both must hold for disabled,
        // otherwise the state is permissions required.
        val toggleState = if (sharedPreference.getBoolean("KEY_OVERLAY_ICON_TOGGLE_STATE", true)) {
            "enabled"
        } else if (Settings.canDrawOverlays(accessibilityAndOverlayPermissionHelper.context) && accessibilityAndOverlayPermissionHelper.isSyraRoServiceEnabled) {
            "disabled"
        } else {
            "permissions required"
        }

        // All four keys carry the same state. EntryFormatter formats each map entry, and the
        // results are joined with & into one attribute value.
        userAttributeHelper.report(FEATURES_ENABLED_SAFE_SHOPPING_BANKING, mapOf(
                "safe_websites" to toggleState,
                "safe_banking" to toggleState,
                "safe_shopping" to toggleState,
                "overlay_icon" to toggleState
        ).entries.joinToString("&", transform = EntryFormatter()))
    }

    companion object {
        const val SAFE_BROWSING_THIRTY_DAY_ALERT_COUNT_KEY = "analytics_safe_browsing_thirty_day_alert_count"
    }
}
