/*
 * Predicate of the ninth section in groups: delegates to the date helper's isWeekend.
 */
package app.calllog5

import java.util.Date

class DateQuarterFunction(val owner: SectionedCallLogBuilder) : (Date) -> Boolean {
    override fun invoke(p1: Date): Boolean {
        return owner.dateHelper.isWeekend(p1)
    }
}
