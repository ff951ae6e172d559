/*
 * Reports per-device scan and alert counts as analytics attributes, by two paths. Counting
 * callbacks push numbers into a store under fixed string keys. dismiss() reads those keys back,
 * reports them, and writes four of them into SharedPreferences under the attributes' own keys.
 * setMode() reports from those saved preference values instead, with 0 as the default for each, so
 * before any dismiss() it reports zeros. setMode() also reports the current push notification
 * channels.
 */
package app.analytics6

import android.content.SharedPreferences
import app.analytics8.CommonAttributesProvider
import com.peltara.shaded.slf4j.Logger as Logger2
import com.peltara.shaded.slf4j.LoggerFactory

public class UserAttributeReporter(
    val userAttributeHelper: Reporter,
    val attributeSharedPref: SharedPreferences,
    val countsHistoryTimeLine: Store,
    val commonAttributesProvider: CommonAttributesProvider
) : StateCallbacks {

    val logger: Logger2 = LoggerFactory.getLogger(UserAttributeReporter::class.java)

    /**
     * Reports apps scanned, alerts, threats and warnings from preferences. The app-scans attribute
     * is not reported here because dismiss() never saves it.
     */
    override fun setMode() {
        val fill = AnalyticsAttribute.DEVICE_APPS_SCANNED_LAST_30D
        val defaultApps = attributeSharedPref.getInt(fill.key, 0)
        userAttributeHelper.report(fill, defaultApps)

        val alerts = AnalyticsAttribute.DEVICE_ALERTS_LAST_30D
        val defaultAlerts = attributeSharedPref.getInt(alerts.key, 0)
        userAttributeHelper.report(alerts, defaultAlerts)

        val threats = AnalyticsAttribute.DEVICE_ALERTS_THREATS_LAST_30D
        val defaultThreats = attributeSharedPref.getInt(threats.key, 0)
        userAttributeHelper.report(threats, defaultThreats)

        val csr = AnalyticsAttribute.DEVICE_ALERTS_WARNINGS_LAST_30D
        val defaultAI = attributeSharedPref.getInt(csr.key, 0)
        userAttributeHelper.report(csr, defaultAI)

        val main = AnalyticsAttribute.PUSH_NOTIFICATION_CHANNELS
        val pushNotifChannels = commonAttributesProvider.pushNotificationChannels()
        userAttributeHelper.report(main, pushNotifChannels)
    }

    /**
     * The store key must match the one dismiss() looks up, which reads this count back as the
     * threats attribute.
     */
    override fun setStatus(count: Int) {
        countsHistoryTimeLine.update(count, "device.threats.alerts.attr")
    }

    /**
     * dismiss() reads this key back as the warnings attribute.
     */
    override fun setProgress(count: Int) {
        countsHistoryTimeLine.update(count, "device.warnings.alerts.attr")
    }

    /**
     * dismiss() reads this key back as the overall alerts attribute.
     */
    override fun setError(count: Int) {
        countsHistoryTimeLine.update(count, "device.alerts.attr")
    }

    /**
     * Passes a fixed count of 1 on every call, and dismiss() reads this key as the app-scans
     * attribute.
     */
    override fun show() {
        countsHistoryTimeLine.update(1, "device.app_scans")
    }

    // Reports the timeline counts and keeps them as the last known values
    override fun dismiss() {
        // App scans are reported here but, unlike the other four counts, are not saved to
        // preferences below.
        val timeInterval = AnalyticsAttribute.DEVICE_APP_SCANS_LAST_30D
        val secureTimeLineStore = countsHistoryTimeLine
        val record = secureTimeLineStore.lookup("device.app_scans")
        userAttributeHelper.report(timeInterval, record)

        val timeLineInterval = "device.apps_scanned"
        val activateTimeLine = AnalyticsAttribute.DEVICE_APPS_SCANNED_LAST_30D
        val activeTimeLine = countsHistoryTimeLine.lookup(timeLineInterval)
        userAttributeHelper.report(activateTimeLine, activeTimeLine)

        val scanTimeInterval = AnalyticsAttribute.DEVICE_ALERTS_LAST_30D
        val counts1 = countsHistoryTimeLine.lookup("device.alerts.attr")
        userAttributeHelper.report(scanTimeInterval, counts1)

        val counts2 = countsHistoryTimeLine.lookup("device.threats.alerts.attr")
        val counts3 = countsHistoryTimeLine.lookup("device.warnings.alerts.attr")

        val finalTimeLineInterval = AnalyticsAttribute.DEVICE_ALERTS_THREATS_LAST_30D
        userAttributeHelper.report(finalTimeLineInterval, counts2)
        val finalReporter = AnalyticsAttribute.DEVICE_ALERTS_WARNINGS_LAST_30D
        userAttributeHelper.report(finalReporter, counts3)

        // The keys come from the attribute objects so that setMode() finds them. apply() updates
        // the in-memory preferences at once, so a setMode() that follows reads these values even
        // before they reach disk.
        val sharedPrefs = attributeSharedPref
        val editor = sharedPrefs.edit()
        val intervalTime = activateTimeLine.key
        editor.putInt(intervalTime, activeTimeLine)
        val timeLineInterval2 = scanTimeInterval.key
        editor.putInt(timeLineInterval2, counts1)
        val timeLineInterval3 = finalTimeLineInterval.key
        editor.putInt(timeLineInterval3, counts2)
        val timeInterval2 = finalReporter.key
        editor.putInt(timeInterval2, counts3)
        editor.apply()
    }

    /**
     * dismiss() reads this key back as the apps-scanned attribute and saves it under that
     * attribute's preference key.
     */
    override fun recordAppsScanned(count: Int) {
        countsHistoryTimeLine.update(count, "device.apps_scanned")
    }
}
