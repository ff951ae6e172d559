package melvario

import java.util.Date

/**
 * Group date matcher. Returns true when isInPeriod accepts the date for period 5.
 */
class FormatThreatDateFive(
    val dateUtils: MelvaRioGrouper
) : Function1<Date, Boolean> {

    override fun invoke(date: Date): Boolean {
        return this.dateUtils.mivaLorAppDateUtils.isInPeriod(5, date)
    }
}
