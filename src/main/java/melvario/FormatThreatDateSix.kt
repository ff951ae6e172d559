/*
 * Returns the day index that the grouper's DateFormatter gives for a date.
 */
package melvario

import java.util.Date

class FormatThreatDateSix(
    val dateUtils: MelvaRioGrouper
) : Function1<Date, Int> {

    override fun invoke(date: Date): Int {
        return this.dateUtils.mivaLorAppDateUtils.toDayIndex(date)
    }
}
