package melvario

import java.util.Date

/**
 * Group date matcher. Returns true when isInPeriod accepts the date for period 4.
 */
class FormatThreatDateFour(
    val dateUtils: MelvaRioGrouper
) : Function1<Date, Boolean> {

    override fun invoke(date: Date): Boolean {
        return this.dateUtils.mivaLorAppDateUtils.isInPeriod(4, date)
    }
}
