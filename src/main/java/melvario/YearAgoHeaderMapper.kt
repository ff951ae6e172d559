package melvario

import java.util.Date

internal class YearAgoHeaderMapper(private val formatter: MelvaRioGrouper) : (Date) -> Int? {
    /**
     * The weekday title, as OlderHeaderMapper gives.
     */
    override fun invoke(date: Date): Int? {
        return formatter.mivaLorAppDateUtils.toDayIndex(date)
    }
}
