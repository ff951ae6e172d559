/*
 * Predicate of the eighth section in groups: true exactly when the date helper's isInFuture is
 * true.
 */
package app.calllog5

import java.util.Date

class DateMonthFunction(val owner: SectionedCallLogBuilder) :
    Function1<Date, Boolean> {
    override fun invoke(date: Date): Boolean = owner.dateHelper.isInFuture(date)
}
