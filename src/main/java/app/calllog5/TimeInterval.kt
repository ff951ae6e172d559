package app.calllog5

import java.util.Date

/**
 * Represents a time bucket that groups call logs into sections (e.g., today, yesterday):
 * [title] resolves the section's string resource, [predicate] selects the dates that belong to it.
 */
data class TimeInterval(
    val title: Function1<Date, Int>,
    val predicate: Function1<Date, Boolean>
)
