/*
 * Turns the comma-joined text from the durations column back into a TordaNoDurations, keeping the
 * numbers in the order they were stored.
 */
package app.safebrowsing.paused

import com.peltara.shaded.slf4j.LoggerFactory

internal object PausedDurationsParser {
    private val logger = LoggerFactory.getLogger<PausedDurationsParser>()

    fun parseDurations(pausedDurationsStr: String): TordaNoDurations {
        val durationLongList = ArrayList<Long>()
        val durations = pausedDurationsStr.split(",")
        for (duration in durations) {
            try {
                // Splitting an empty string yields one empty piece, so skipping it makes "" give
                // an empty list.
                if (duration.isEmpty()) {
                    continue
                }
                durationLongList += duration.toLong()
            } catch (nfe: NumberFormatException) {
                // A piece that is not a whole number is logged and dropped, so "5,x,7" yields [5,
                // 7].
                logger.warn("{} Cannot convert store duration: {}", "[SBPRConverter]", nfe)
            }
        }
        return TordaNoDurations(durationLongList)
    }
}
