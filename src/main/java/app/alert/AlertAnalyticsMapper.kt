/*
 * Turns a dashboard alert card into analytics data. The companion functions derive a
 * time-since-detection key/value pair, and an event label with a target screen chosen by the
 * alert's subtype. buildAnalyticsMap always starts the map with a vault_unlocked entry taken from
 * vaultStatus. For a non-null alert it then adds the time pair and, when present, a custom_name
 * entry. The class keeps no state of its own beyond its two constructor dependencies.
 */
package app.alert

import com.att.mobilesecurity.ui.dashboard.alert.AlertCardUiState
import com.att.mobilesecurity.ui.dashboard.alert.DashboardAlert
import app.account.AppScreen
import app.util.iter.CollectionUtils2
import app.util.iter.MapBuilder
import stringutils.StringUtils3
import app.analytics8.AnalyticsHelper
import app.analytics8.IdentityAnalyticsListener

class AlertAnalyticsMapper(
    val vault: AnalyticsHelper,
    val vaultStatus: IdentityAnalyticsListener
) {

    companion object {

        // The detection time reads like "<amount> <unit> ..." or "less ...".
        @JvmStatic
        fun timeSinceDetectionPair(alert: AlertCardUiState): Pair<String, String> {
            // Splits detectionTime on spaces, so the first word is either the amount or "less" and
            // the second word is the unit.
            val unitAsWord = StringUtils3.split(alert.detectionTime, arrayOf(" "), 0, 6)
            val detectionUnit = CollectionUtils2.firstOf(unitAsWord)
            // A "less ..." time is reported as zero minutes, so "less than a minute" gives
            // ("time_since_detection.minutes", "0").
            return if (detectionUnit == "less")
                Pair("time_since_detection.minutes", "0")
            else {
                // Needs at least two words, otherwise indexing fails. With the first word as the
                // amount, "3 hours ago" gives ("time_since_detection.hours", "3").
                val unit = unitAsWord[1]
                val firstElement = CollectionUtils2.firstOf(unitAsWord)
                Pair("time_since_detection.$unit", firstElement)
            }
        }

        /**
         * Each known alert subtype gets its own event label and detail screen. Any other type
         * falls through to the literal label "null" with NETWORK_DASHBOARD.
         */
        @JvmStatic
        fun alertTypePair(alert: AlertCardUiState): Pair<String, AppScreen?> =
            when (val type = alert.type) {
                is DashboardAlert.GardeRa ->
                    Pair(
                        "alert - unsafe wifi detected",
                        AppScreen.NETWORK_DASHBOARD
                    )
                is DashboardAlert.MaliciousAppAlert ->
                    Pair(
                        "alert - malicious app detected",
                        AppScreen.APP_THREAT_ALERT_DETAILS
                    )
                is DashboardAlert.MaliciousFileAlert ->
                    Pair(
                        "alert - malicious file detected",
                        AppScreen.FILE_THREAT_ALERT_DETAILS
                    )
                is DashboardAlert.UsernameBreachAlert ->
                    Pair(
                        "alert - account-password leaked",
                        AppScreen.ACCOUNT_DETAILS
                    )
                is DashboardAlert.SSNBreachAlert ->
                    Pair(
                        "alert - ssn leaked",
                        AppScreen.SSN_DETAILS
                    )
                is DashboardAlert.CreditCardBreachAlert ->
                    Pair(
                        "alert - credit card leaked",
                        AppScreen.CREDIT_CARD_DETAIL
                    )
                is DashboardAlert.BankAccountBreachAlert ->
                    Pair(
                        "alert - bank info leaked",
                        AppScreen.BANK_ACCOUNT_DETAILS
                    )
                is DashboardAlert.DataBreachReportAlert ->
                    Pair(
                        "alert - data breach alert",
                        AppScreen.BREACH_NEWS_STORY_DETAILS
                    )
                is DashboardAlert.PassportBreachAlert ->
                    Pair(
                        "alert - passport info leaked",
                        AppScreen.PASSPORT_DETAILS
                    )
                is DashboardAlert.HealthInsuranceBreachAlert ->
                    Pair(
                        "alert - health info leaked",
                        AppScreen.HEALTH_INSURANCE_DETAILS
                    )
                is DashboardAlert.DriverLicenseBreachAlert ->
                    Pair(
                        "alert - driver license info leaked",
                        AppScreen.HEALTH_INSURANCE_DETAILS
                    )
                is DashboardAlert.PhoneNumberBreachAlert ->
                    Pair(
                        "alert - phone number leaked",
                        AppScreen.PHONE_DETAILS
                    )
                is DashboardAlert.EmailBreachAlert ->
                    Pair(
                        "alert - email address leaked",
                        AppScreen.EMAIL_DETAILS
                    )
                else ->
                    Pair(
                        "null",
                        AppScreen.NETWORK_DASHBOARD
                    )
            }
    }

    /**
     * The LinkedHashMap keeps insertion order, so vault_unlocked is always the first entry. A null
     * alert yields a map holding only that entry.
     */
    fun buildAnalyticsMap(alert: AlertCardUiState?): LinkedHashMap<String, String> {
        val map = MapBuilder.toLinkedMap(
            Pair("vault_unlocked", vaultStatus.isAlteFenUnlocked().toString())
        )
        if (alert != null) {
            val timePair = timeSinceDetectionPair(alert)
            val timeValuePair = timeSinceDetectionPair(alert)
            // The key carries the unit and the value carries the amount, for example
            // "time_since_detection.hours" to "3".
            map[timePair.first] = timeValuePair.second

            // custom_name is added only when isCustomName is non-null, and it is stored as the
            // string "true" or "false".
            alert.isCustomName?.let {
                map["custom_name"] = alert.isCustomName.toString()
            }
        }
        return map
    }
}
