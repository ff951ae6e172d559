package melvario

import java.util.Date

internal class LastMonthHeaderMapper2(private val formatter: MelvaRioGrouper) :
    (Date) -> Boolean {
    /**
     * Delegates to the grouper's date checks: whether the date falls in this group.
     */
    override fun invoke(date: Date): Boolean {
        return formatter.mivaLorAppDateUtils.isWeekend(date)
    }
}
