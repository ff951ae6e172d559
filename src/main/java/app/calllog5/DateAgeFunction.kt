/*
 * Predicate of the third section in SectionedCallLogBuilder.groups: passes 2 and the date to the
 * helper's isDayIndexBefore.
 */
package app.calllog5

import java.util.Date

class DateLabelFunction(val owner: SectionedCallLogBuilder) : (Date) -> Boolean {
    override fun invoke(p1: Date): Boolean {
        return owner.dateHelper.isDayIndexBefore(2, p1)
    }
}
