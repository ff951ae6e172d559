package app.alert4

import android.app.Application
import android.content.Context
import app.util.DateFormatter
import app.util.DateFormatter2
import com.att.mobilesecurity.R
import kotlin.math.abs

/**
 * Formatter that converts a start/end of alert into a human-readable duration.
 */
class AlertDurationFormatter(application: Application, dateFormatter2: DateFormatter2) {
    lateinit var timeSource: DateFormatter
    val context: Context = application

    /**
     * Takes a start and end epochMillis to create a formatted duration String.
     *
     * The order of the two values does not matter; the absolute difference is used.
     *
     * @param start The starting epochMillis
     * @param end The ending epochMillis
     * @return The formatted duration
     */
    fun formatDuration(start: Long, end: Long): String {
        // The absolute difference makes argument order irrelevant, so (5_000, 65_000) and (65_000,
        // 5_000) both give 60_000 ms.
        val duration = abs(end - start)

        val resources = context.resources
        return when {
            // Anything under 60_000 ms, including zero, shows one fixed string with no count.
            duration < 60_000L -> {
                resources.getString(R.string.alert_card_duration_less_than_minute)
            }
            duration < 3_600_000L -> {
                // Integer division floors the count, so 119_999 ms shows as 1 minute. The count is
                // passed twice: once to pick the plural form, once as the format argument.
                resources.getQuantityString(
                    R.plurals.alert_card_duration_minutes,
                    (duration / 60_000L).toInt(),
                    (duration / 60_000L).toInt(),
                )
            }
            duration < 86_400_000L -> {
                resources.getQuantityString(
                    R.plurals.alert_card_duration_hours,
                    (duration / 3_600_000L).toInt(),
                    (duration / 3_600_000L).toInt(),
                )
            }
            // A month counts as 30 days
            duration < 2_592_000_000L -> {
                resources.getQuantityString(
                    R.plurals.alert_card_duration_days,
                    (duration / 86_400_000L).toInt(),
                    (duration / 86_400_000L).toInt(),
                )
            }
            // A year counts as 365 days
            duration < 31_536_000_000L -> {
                // Months use 30-day units, so 364 days (31_449_600_000 ms) shows as 12 months, not
                // a year.
                resources.getQuantityString(
                    R.plurals.alert_card_duration_months,
                    (duration / 2_592_000_000L).toInt(),
                    (duration / 2_592_000_000L).toInt(),
                )
            }
            else -> {
                resources.getQuantityString(
                    R.plurals.alert_card_duration_years,
                    (duration / 31_536_000_000L).toInt(),
                    (duration / 31_536_000_000L).toInt(),
                )
            }
        }
    }

    /** Takes an optional epochMillis (now if null) to create a formatted duration string up to now */
    fun formatDurationSince(startAtEpochMillis: Long?): String {
        // A null start reads the clock separately from the end, so the gap is near zero and gives
        // the less-than-a-minute string.
        val start = startAtEpochMillis ?: System.currentTimeMillis()

        return formatDuration(start, System.currentTimeMillis())
    }
}
