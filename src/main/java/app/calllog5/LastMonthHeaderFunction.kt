/*
 * Predicate of the last section in groups: delegates to the date helper's isBeforeNow.
 */
package app.calllog5

import java.util.Date

class DateWeekFunction(val owner: SectionedCallLogBuilder) : (Date) -> Boolean {
    override fun invoke(p1: Date): Boolean {
        return owner.dateHelper.isBeforeNow(p1)
    }
}
