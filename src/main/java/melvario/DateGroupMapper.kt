package melvario

import java.util.Date

class DateGroupMapper(
    private val repository: MelvaRioGrouper,
) : (Date) -> Int? {
    override fun invoke(date: Date): Int? {
        // May return null, which the function type allows.
        return repository.dateUtils.groupOf(date)
    }
}
