/*
 * Title function of the fourth section in groups: returns the date helper's day index for the
 * date.
 */
package app.calllog5

import java.util.Date

class DateOffsetFunction(val owner: SectionedCallLogBuilder) : (Date) -> Int {
    override fun invoke(p1: Date): Int {
        return owner.dateHelper.toDayIndex(p1)
    }
}
