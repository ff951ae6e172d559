/*
 * Title function of the sixth section in groups: returns the date helper's day index for the date.
 */
package app.calllog5

import java.util.Date

class DateRangeFunctionTwo(val owner: SectionedCallLogBuilder) :
    Function1<Date, Int> {
    override fun invoke(date: Date): Int = owner.dateHelper.toDayIndex(date)
}
