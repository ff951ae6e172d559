/*
 * Keeps a count history for each identifier in SharedPreferences as a string set of timestamped
 * entries. A query sums the entries that fall inside a recent window, and lookup is that sum over
 * the last 30 days.
 */
package app.analytics6

import android.content.SharedPreferences
import java.time.Duration
import java.util.HashSet

class AnalyticsCountHistoryStore(val sharedPreference: SharedPreferences) : Store {

    override fun lookup(identifierName: String): Int {
        return update(30, identifierName)
    }

    // Each entry is stored as "<timestamp in millis>=<count>".
    override fun recordCount(value: Int, identifierName: String) {
        val key = "{analytics_count_history_$identifierName}"

        val existingEntries = sharedPreference.getStringSet(key, emptySet()).orEmpty()
        // Copies the entries into a new set rather than changing the one getStringSet returned.
        // Identical entries recorded in the same millisecond collapse into one, and old entries
        // are never removed.
        val values = HashSet<String>().apply {
            add("${System.currentTimeMillis()}=$value")
            addAll(existingEntries)
        }

        sharedPreference.edit().putStringSet(key, values).apply()
    }

    override fun update(timeWindowInDays: Int, identifierName: String): Int {
        val key = "{analytics_count_history_$identifierName}"

        val values = sharedPreference.getStringSet(key, emptySet()).orEmpty()
        val timeWindow = Duration.ofHours((timeWindowInDays * 24).toLong())

        // Entries that fail to parse count as 0. A 30-day window is 720 hours, so an entry from 40
        // days ago is left out of the sum.
        val entries = values.map {
            val parts = it.split("=")
            if (parts.size > 1) {
                val timestamp = parts[0].toLongOrNull() ?: 0L
                val value = parts[1].toIntOrNull() ?: 0
                timestamp to value
            } else {
                0L to 0
            }
        }

        return entries.filter {
            System.currentTimeMillis() - it.first <= timeWindow.toMillis()
        }.fold(0) { acc, pair ->
            acc + pair.second
        }
    }

}
