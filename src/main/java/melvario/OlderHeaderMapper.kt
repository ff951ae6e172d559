package melvario

import java.util.Date

internal class OlderHeaderMapper(private val formatter: MelvaRioGrouper) :
    (Date) -> Int? {
    /**
     * Delegates to the grouper's date checks: the weekday title of the date.
     */
    override fun invoke(date: Date): Int? {
        return formatter.mivaLorAppDateUtils.toDayIndex(date)
    }
}
