/*
 * Functions of the fifth section in groups. The predicate passes 4 and the date to
 * isDayIndexBefore, and the title returns the date's day index.
 */
package app.calllog5

import java.util.Date

class DateToHeaderFunction(val owner: SectionedCallLogBuilder) :
    Function1<Date, Boolean> {
    override fun invoke(date: Date): Boolean = owner.dateHelper.isDayIndexBefore(4, date)
}

class DateBucketFunction(val owner: SectionedCallLogBuilder) :
    Function1<Date, Int> {
    override fun invoke(date: Date): Int = owner.dateHelper.toDayIndex(date)
}
