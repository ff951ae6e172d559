package melvario

import java.util.Date

class ThreatDateFormatter(
    private val repository: MelvaRioGrouper,
) : (Date) -> String? {
    /**
     * Always returns a String; null is never passed on.
     */
    override fun invoke(date: Date): String {
        return repository.dateUtils.format(date)
    }

}
