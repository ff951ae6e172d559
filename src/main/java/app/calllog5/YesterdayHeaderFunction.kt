/*
 * Predicate of the first section in groups: true for the dates that the helper's isToday accepts.
 */
package app.calllog5

import java.util.Date

class DateCityFunction(val owner: SectionedCallLogBuilder) : (Date) -> Boolean {
    override fun invoke(p1: Date): Boolean {
        return owner.dateHelper.isToday(p1)
    }
}
