package melvario

import java.util.Date

/**
 * Group date matcher. Returns true for a date this many days ago: 5.
 */
class FormatThreatDateFive(
    val dateUtils: MelvaRioGrouper
) : Function1<Date, Boolean> {

    override fun invoke(date: Date): Boolean {
        return this.dateUtils.mivaLorAppDateUtils.isDayIndexBefore(5, date)
    }
}
