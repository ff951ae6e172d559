package melvario

import java.util.Date

internal class MonthsAgoHeaderMapper(private val formatter: MelvaRioGrouper) :
    (Date) -> Boolean {
    override fun invoke(date: Date): Boolean {
        // True for a date two days ago.
        return formatter.mivaLorAppDateUtils.isDayIndexBefore(2, date)
    }
}
