package melvario

import java.util.Date

/**
 * Formats with style 3 through the grouper's dateUtils and returns the result as Any?.
 */
class DateMappingFunction(val grouper: MelvaRioGrouper) : (Date) -> Any? {

    override fun invoke(date: Date): Any? {
        return grouper.dateUtils.formatDate(3, date)
    }
}
