/*
 * Groups dated threat items under date headers and filters threat items by detection state. toMap
 * sorts the items, then walks timeIntervals in order. Each interval claims whichever remaining
 * items its predicate matches, so an item lands in at most one group. The header text is the
 * string whose resource id the interval's title function returns.
 */
package melvario

import android.content.Context
import app.bottomsheet.DetectionState
import app.util.DateFormatter
import java.util.ArrayList
import java.util.LinkedHashMap

class MelvaRioGrouper(
    val context: Context,
    val mivaLorAppDateUtils: DateFormatter
) : ThreatDataMapper {
    // Header title and date matcher of each group, in the order the groups are built
    internal val timeIntervals: Lazy<List<TimeInterval>> = lazy {
        // Order matters: earlier intervals claim items first, so a later predicate only sees the
        // items that earlier ones left.
        listOf(
            TimeInterval(TodayHeaderTitle, LastWeekHeaderMapper(this)),
            TimeInterval(YesterdayHeaderTitle, ThisWeekHeaderMapper(this)),
            TimeInterval(OlderHeaderMapper(this), MonthsAgoHeaderMapper(this)),
            TimeInterval(YearAgoHeaderMapper(this), DateMappingFunction(this)),
            TimeInterval(DateCallbackFunction(this), FormatThreatDateFour(this)),
            TimeInterval(FormatThreatDate(this), FormatThreatDateFive(this)),
            TimeInterval(FormatThreatDateSix(this), FoundDateHeaderMapper(this)),
            TimeInterval(ThisMonthHeaderMapper, DateGroupMapper(this)),
            TimeInterval(LastMonthHeaderMapper, ThreatDateFormatter(this)),
            TimeInterval(OverHeaderMapper, LastMonthHeaderMapper2(this))
        )
    }

    override fun toMap(items: List<DatedItem>) : LinkedHashMap<SpamTextListItem, List<SpamTextListItem>> {
        val sorted = items.sortedWith(DatedItemComparator<DatedItem>())
        val grouped = LinkedHashMap<SpamTextListItem, List<SpamTextListItem>>()
        var remaining = sorted.toList()
        for (interval in this.timeIntervals.value) {
            val matching = remaining.filter { interval.predicate(it.date) }

            if (matching.isNotEmpty()) {
                // The title is taken from the first matched date, which is first in the sorted
                // order; the title function must return a non-null resource id, or !! throws.
                val title = context.getString(
                    interval.title(
                        matching.first().date
                    )!!
                )
                grouped.put(SpamTextListEntry.MelvaRioHeaderItem(title), matching)
                // An item that no interval matches stays in remaining and never reaches the map.
                remaining = remaining.minus(matching)
            }
        }
        return grouped
    }

    override fun filterItems(list: List<SpamTextListEntry.SpamTextThreatItem>, type: DetectionState) : ArrayList<SpamTextListEntry.SpamTextThreatItem> {
        val threats = ArrayList<SpamTextListEntry.SpamTextThreatItem>()
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val element = iterator.next()
            when (type) {
                // Only NEW filters, keeping items flagged isAlsoNewThreat; any other state copies
                // the list in order, and an empty list gives an empty result.
                DetectionState.NEW ->
                    if (element.isAlsoNewThreat) {
                        threats.add(element)
                    }
                else -> threats.add(element)
            }
        }
        return threats
    }

}
