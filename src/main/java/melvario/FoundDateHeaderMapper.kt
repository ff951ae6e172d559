package melvario

import java.util.Date

class FoundDateHeaderMapper(
    private val repository: MelvaRioGrouper,
) : (Date) -> Boolean {
    /**
     * True for a date six days ago.
     */
    override fun invoke(date: Date): Boolean {
        // The first argument is always 6, whatever the date.
        return repository.mivaLorAppDateUtils.isDayIndexBefore(6, date)
    }
}
