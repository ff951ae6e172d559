/*
 * Splits timestamped call log rows into titled date sections, using ten TimeInterval entries that
 * are checked in order. indexById maps each section header to that section's items. collectValues
 * flattens the headers and items into one list, then passes each row to the subclass's decorate
 * methods along with running indices and totals. Subclasses supply the header rows and the
 * decoration.
 */
package app.calllog5

import android.content.Context
import calllog2.NetworkCallLogRow
import app.util.DateFormatter
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory

abstract class SectionedCallLogBuilder(
    val context: Context,
    val dateHelper: DateFormatter
) : ItemIndexer {
    val logger: Logger = LoggerFactory.getLogger(SectionedCallLogBuilder::class.java)
    /**
     * Built once, on first access after construction, and shared by both methods. The order of the
     * entries decides which section claims an item.
     */
    val groups by lazy {
        listOf(
            TimeInterval(TodayHeaderFunction, DateCityFunction(this)),
            TimeInterval(YesterdayHeaderFunction, DateYearFunction(this)),
            TimeInterval(DateSpanFunction(this), DateLabelFunction(this)),
            TimeInterval(DateOffsetFunction(this), DateHalfFunction(this)),
            TimeInterval(DateBucketFunction(this), DateToHeaderFunction(this)),
            TimeInterval(DateRangeFunctionTwo(this), DateRangeFunction(this)),
            TimeInterval(DateAgeFunction(this), DateRangeFunctionThree(this)),
            TimeInterval(ThisMonthHeaderFunction, DateMonthFunction(this)),
            TimeInterval(LastMonthHeaderFunction, DateQuarterFunction(this)),
            TimeInterval(OverHeaderFunction, DateWeekFunction(this))
        )
    }

    override fun indexById(items: List<Timestamped>): LinkedHashMap<CallLogHeaderRow, List<Timestamped>> {
        val sorted = items.sortedWith(DateDescComparator<Timestamped>())
        val result = linkedMapOf<CallLogHeaderRow, List<Timestamped>>()

        // Matched items are removed after each section. An item accepted by both the first and
        // second predicates therefore appears only in the first. Items that no predicate accepts
        // are left out of the result.
        var remaining = sorted.toList()
        groups.forEach {
            val group = remaining.filter { item -> it.predicate(item.date) }
            if (group.isNotEmpty()) {
                // The title is taken from the section's first item in sort order, and the number
                // returned is passed to getString as a string resource id.
                val title = context.getString(it.title(group.first().date))
                // If createHeader returns equal rows for two sections, the later section replaces
                // the earlier entry in the map.
                result[createHeader(title)] = group
                remaining = remaining - group
            }
        }

        return result
    }

    override fun collectValues(items: List<Timestamped>): ArrayList<Marker> {
        val sorted = items.sortedWith(DateAscComparator<Timestamped>())
        val result = arrayListOf<Marker>()

        var remaining = sorted.toList()
        groups.forEach {
            val group = remaining.filter { item -> it.predicate(item.date) }
            if (group.isNotEmpty()) {
                val title = context.getString(it.title(group.first().date))
                result.add(createHeader(title))
                result.addAll(group)
                remaining = remaining - group
            }
        }

        // When there are no items at all, a lone today header is still emitted.
        if (items.isEmpty()) {
            val title = context.getString(R.string.today_header_title)
            result.add(createHeader(title))
        }

        // The totals count only NetworkCallLogHeaderItem and NetworkCallLogItem rows.
        val headerCount = result.filterIsInstance<NetworkCallLogRow.NetworkCallLogHeaderItem>().size
        val itemCount = result.filterIsInstance<NetworkCallLogRow.NetworkCallLogItem>().size

        val decorated = ArrayList<Marker>(result.size)
        // Indices start at 1, and headers and items are counted separately. For example, [H, a, b,
        // H, c] gives headers 1 and 2 and items 1, 2 and 3. A row that is both a CallLogHeaderRow
        // and a Timestamped is decorated as a header.
        var headerIndex = 1
        var itemIndex = 1
        result.forEach { item ->
            decorated.add(
                when (item) {
                    is CallLogHeaderRow -> decorateHeader(item, headerIndex++, headerCount, itemCount)
                    is Timestamped -> decorateItem(item, itemIndex++, itemCount)
                    else -> item
                }
            )
        }

        return decorated
    }

    abstract fun createHeader(title: String): CallLogHeaderRow
    abstract fun decorateHeader(
        header: CallLogHeaderRow,
        headerIndex: Int,
        headerCount: Int,
        itemCount: Int
    ): CallLogHeaderRow
    abstract fun decorateItem(
        item: Timestamped,
        itemIndex: Int,
        itemCount: Int
    ): Timestamped
}
