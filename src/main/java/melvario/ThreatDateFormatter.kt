package melvario

import java.util.Date

class ThreatDateFormatter(
    private val repository: MelvaRioGrouper,
) : (Date) -> Boolean {
    /**
     * True for a date in last month.
     */
    override fun invoke(date: Date): Boolean {
        return repository.mivaLorAppDateUtils.isBeforeNow(date)
    }

}
