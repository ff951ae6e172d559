package melvario

import java.util.Date

internal class LastMonthHeaderMapper2(private val formatter: MelvaRioGrouper) :
    (Date) -> Int? {
    /**
     * Delegates to the grouper's dateUtils; a null result means no title for this date.
     */
    override fun invoke(date: Date): Int? {
        return formatter.dateUtils.lastMonthHeader(date)
    }
}
