/*
 * Predicate of the seventh section in groups: passes 6 and the date to isDayIndexBefore.
 */
package app.calllog5

import java.util.Date

class DateRangeFunctionThree(val owner: SectionedCallLogBuilder) :
    Function1<Date, Boolean> {
    override fun invoke(date: Date): Boolean = owner.dateHelper.isDayIndexBefore(6, date)
}
