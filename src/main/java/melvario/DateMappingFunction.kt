package melvario

import java.util.Date

/**
 * Group date matcher: true for a date three days ago.
 */
class DateMappingFunction(val grouper: MelvaRioGrouper) : (Date) -> Boolean {

    override fun invoke(date: Date): Boolean {
        return grouper.mivaLorAppDateUtils.isDayIndexBefore(3, date)
    }
}
