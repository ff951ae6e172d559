/*
 * Predicate of the sixth section in groups: passes 5 and the date to isDayIndexBefore.
 */
package app.calllog5

import java.util.Date

class DateRangeFunction(val owner: SectionedCallLogBuilder) :
    Function1<Date, Boolean> {
    override fun invoke(date: Date): Boolean = owner.dateHelper.isDayIndexBefore(5, date)
}
