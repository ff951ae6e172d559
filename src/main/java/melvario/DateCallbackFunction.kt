package melvario

import java.util.Date

/**
 * Header title source: the weekday title of the date.
 */
class DateCallbackFunction(val grouper: MelvaRioGrouper) : (Date) -> Int? {

    override fun invoke(date: Date): Int? {
        return grouper.mivaLorAppDateUtils.toDayIndex(date)
    }
}
