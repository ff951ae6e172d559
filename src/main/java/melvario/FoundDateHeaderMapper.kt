package melvario

import java.util.Date

class FoundDateHeaderMapper(
    private val repository: MelvaRioGrouper,
) : (Date) -> Int? {
    /**
     * The return type narrows the declared Int? to Int, so this mapper never yields null.
     */
    override fun invoke(date: Date): Int {
        // The first argument is always 6, whatever the date.
        return repository.dateUtils.headerFor(
            6,
            date,
        )
    }
}
