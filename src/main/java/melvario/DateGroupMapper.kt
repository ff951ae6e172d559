package melvario

import java.util.Date

class DateGroupMapper(
    private val repository: MelvaRioGrouper,
) : (Date) -> Boolean {
    override fun invoke(date: Date): Boolean {
        // True for a date earlier this month, before the last week.
        return repository.mivaLorAppDateUtils.isInFuture(date)
    }
}
