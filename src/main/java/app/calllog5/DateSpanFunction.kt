/*
 * Predicate of the fourth section in groups: passes 3 and the date to isDayIndexBefore.
 */
package app.calllog5

import java.util.Date

class DateHalfFunction(val owner: SectionedCallLogBuilder) : (Date) -> Boolean {
    override fun invoke(p1: Date): Boolean {
        return owner.dateHelper.isDayIndexBefore(3, p1)
    }
}
