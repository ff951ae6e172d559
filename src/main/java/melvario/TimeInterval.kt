/*
 * Pairs a function that gives a date's title with a test for whether the date belongs.
 */
package melvario

import java.util.Date

internal data class TimeInterval(
    val title: (Date) -> Int?,
    val predicate: (Date) -> Boolean
)
