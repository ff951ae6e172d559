/*
 * Predicate of the second section in groups: true exactly when the date helper's isInPast is true.
 */
package app.calllog5

import java.util.Date

class DateYearFunction(val owner: SectionedCallLogBuilder) : (Date) -> Boolean {
    override fun invoke(p1: Date): Boolean {
        return owner.dateHelper.isInPast(p1)
    }
}
