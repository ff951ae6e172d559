package melvario

import java.util.Date

internal class YearAgoHeaderMapper(private val formatter: MelvaRioGrouper) : (Date) -> Int? {
    /**
     * Calls olderHeader, so any date gets the same title as from OlderHeaderMapper.
     */
    override fun invoke(date: Date): Int? {
        return formatter.dateUtils.olderHeader(date)
    }
}
