package melvario

import java.util.Date

internal class MonthsAgoHeaderMapper(private val formatter: MelvaRioGrouper) :
    (Date) -> Int? {
    override fun invoke(date: Date): Int? {
        // The count 2 is fixed, so every instance makes the same monthsAgoHeader request.
        return formatter.dateUtils.monthsAgoHeader(2, date)
    }
}
