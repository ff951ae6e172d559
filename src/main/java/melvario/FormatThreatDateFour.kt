package melvario

import java.util.Date

/**
 * Group date matcher. Returns true for a date this many days ago: 4.
 */
class FormatThreatDateFour(
    val dateUtils: MelvaRioGrouper
) : Function1<Date, Boolean> {

    override fun invoke(date: Date): Boolean {
        return this.dateUtils.mivaLorAppDateUtils.isDayIndexBefore(4, date)
    }
}
