package melvario

import java.util.Date

/**
 * Formats with the single-argument dateUtils.format, with no style number.
 */
class DateCallbackFunction(val grouper: MelvaRioGrouper) : (Date) -> Any? {

    override fun invoke(date: Date): Any? {
        return grouper.dateUtils.format(date)
    }
}
